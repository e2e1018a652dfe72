/*
 * Lists device messages in pages of ten, with pull-to-refresh and load-more, and lets the user
 * delete one. After each successful page load it marks messages read, which then broadcasts
 * REFRESH_MSG. All requests report to onNext, which tells them apart by tag. pageNo is the shared
 * cursor: refresh sets it to 1, load-more raises it, and a failed load-more lowers it again. A
 * page-1 response replaces the list; later pages are appended.
 */
package com.norvetec.elife.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.MsgDevListAdapter;
import com.norvetec.elife.base.ElFragment;
import com.norvetec.elife.model.MsgDevListModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.EventAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgDeviceFragment extends ElFragment implements ResultSubscriber.OnResultListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MsgDevListAdapter adapter;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call on
     * the adapter.
     */
    private List<MsgDevListModel.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * Sent with each request and matched in onNext and onError to tell the responses apart.
     */
    private final static int REQUEST_DATA = 200001;
    private final static int REQUEST_DEL = 200003;
    private final static int REQUEST_READ_MSG = 500018;

    /**
     * Example: from a fresh start, two load-mores send pageNum 2 and then 3. A refresh then sends
     * 1, and that response clears the list before adding items.
     */
    int pageNo = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_msg_device;
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new MsgDevListAdapter(dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
        getDevMsgList();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getDevMsgList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getDevMsgList();
            }

        });
        // The row leaves the list at once, without waiting for the delete response, which only
        // shows its message as a toast.
        adapter.setOnDelListener(new MsgDevListAdapter.OnDelListener() {
            @Override
            public void onDel(MsgDevListModel.DataBean.ListBean item) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", item.getId() + "");
                map.put("delFlag", "1");
                HTTPHelper.getInstance().deleteDeviceMessage(map, REQUEST_DEL, MsgDeviceFragment.this);
                dataList.remove(item);
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void getDevMsgList(){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNo+"");
        map.put("pageSize", "10");
        HTTPHelper.getInstance().getDevMsgList(map, REQUEST_DATA, MsgDeviceFragment.this);
    }

    /**
     * Both finish calls run for every completed request, whatever its tag, so the refresh header
     * and the load-more footer both stop spinning.
     */
    @Override
    public void onCompleted(int tag) {
        super.onCompleted(tag);
        refresh.finishLoadMore();
        refresh.finishRefresh();

    }

    @Override
    public void onNext(IModel result, int tag) {
        BaseModel baseModel = (BaseModel) result;
        if (handleHttpData(baseModel)) {
            if (tag == REQUEST_DATA) {
                MsgDevListModel model = (MsgDevListModel) result;
                if (pageNo == 1){
                    dataList.clear();
                }
                dataList.addAll(model.getData().getList());
                adapter.notifyDataSetChanged();
                // Hides the list when nothing is left to show, for example after a page-1 response
                // with no items.
                if (dataList.size() == 0){
                    recyclerview.setVisibility(View.GONE);
                }else {
                    recyclerview.setVisibility(View.VISIBLE);
                }
                // Sent after every successful page load; its success is what sends REFRESH_MSG.
                HTTPHelper.getInstance().readMsg("id",REQUEST_READ_MSG, MsgDeviceFragment.this);
            } else if (tag == REQUEST_DEL) {
                showShortToast(baseModel.getMsg());
            } else if (tag == REQUEST_READ_MSG){
                EventMessage eventMessage = new EventMessage(EventAction.REFRESH_MSG,null);
                sendEvent(eventMessage);
            }
        } else if (tag == REQUEST_DATA && pageNo > 1) {
            // A failed load-more gives its page back, so the next one asks for it again.
            pageNo--;
        }
    }

    @Override
    public void onError(int tag, Throwable t) {
        super.onError(tag, t);
        // The same rollback as in onNext, for requests that fail with an error; pageNo never drops
        // below 1.
        if (tag == REQUEST_DATA && pageNo > 1) {
            pageNo--;
        }
    }
}
