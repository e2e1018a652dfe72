/*
 * Lists a device's past cleaning runs page by page, above a summary of its cleaning totals.
 * initValidata fires two requests, one for the totals and one for the first page, and both replies
 * come back through onNext, told apart by their request codes. pageNo is shared by the refresh and
 * load-more listeners, the request builder and the error paths: it moves before a request and
 * moves back when a later page fails. Tapping a run opens CleanRecordActivity for it.
 */
package com.norvetec.elife.activity.device;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.CleanRecordAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.CleanDetailModel;
import com.norvetec.elife.model.CleanListModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanRecordListActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sqare)
    TextView tvSqare;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    /**
     * The device whose records are shown, from the "device_bean" extra; its id goes into both
     * requests, and the bean itself is passed on to the detail screen.
     */
    private HomeListModel.DataBean.ListBean bean;
    /**
     * Backing list the adapter was built with; it is changed in place and never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<CleanListModel.DataBean.ListBean> listBeans;
    private CleanRecordAdapter adapter;
    /**
     * Page to request next; a reply while this is 1 replaces the list instead of appending to it.
     */
    private int pageNo = 1;

    @Override
    public void initView() {
        titleBar.setBackFinish(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");
        listBeans = new ArrayList<>();
        adapter = new CleanRecordAdapter(listBeans);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(CleanRecordListActivity.this, CleanRecordActivity.class);
                // Passes the clicked run under "bean" and the device under "device_bean", the two
                // extras CleanRecordActivity reads.
                intent.putExtra("bean", listBeans.get(position));
                intent.putExtra("device_bean", bean);
                startActivity(intent);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; if that page fails, onError or
                // onNext lowers it again.
                pageNo++;
                getListData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so its reply clears the old rows first.
                pageNo = 1;
                getListData();
            }
        });
    }

    @Override
    public void initValidata() {
        getData();
        getListData();
    }

    private void getData() {
        HTTPHelper.getInstance().getCleanRecord(bean.getDeviceId(), RequestAction.DEVICE_CLEAN_RECORD, this);
    }

    void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNo + "");
        // All values are sent as strings, and the page size is fixed at 10 rows.
        map.put("pageSize", "10");
        map.put("deviceId", bean.getDeviceId());
        HTTPHelper.getInstance().getCleanList(map, RequestAction.DEVICE_CLEAN_LIST, this);
    }

    @Override
    public void onCompleted(int requestId) {
        // Both indicators are stopped whichever request finished, including the totals request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(int requestId, Throwable t) {
        super.onError(requestId, t);
        // Only a failed later page is rolled back. Example: a load-more that moved pageNo from 2
        // to 3 and then failed puts it back to 2, so pulling up again asks for page 3 once more.
        if (requestId == RequestAction.DEVICE_CLEAN_LIST && pageNo > 1) pageNo--;
    }

    @Override
    public void onNext(IModel model, int actionID) {
        BaseModel baseModel = (BaseModel) model;
        // If handleHttpData rejects the response, nothing on screen changes; a failed load-more
        // gives its page back so the next one asks for it again.
        if (!handleHttpData(baseModel)) {
            if (actionID == RequestAction.DEVICE_CLEAN_LIST && pageNo > 1) pageNo--;
            return;
        }
        if (actionID == RequestAction.DEVICE_CLEAN_RECORD) {
            CleanDetailModel detailModel = (CleanDetailModel) baseModel;
            // The totals stay as they were when the reply carries no data.
            if (detailModel.getData() == null) return;
            tvTime.setText(detailModel.getData().getCleanLength()+"");
            tvTimes.setText(detailModel.getData().getCleanNums()+"");
            tvSqare.setText(detailModel.getData().getCleanArea()+"");
        } else if (actionID == RequestAction.DEVICE_CLEAN_LIST) {
            Log.d(TAG, "onNext: ");
            CleanListModel cleanListModel = (CleanListModel) baseModel;
            // Example: after a refresh with 25 rows loaded, page 1's reply clears them, and the
            // list then holds only the new rows, at most 10.
            if (pageNo == 1) {
                listBeans.clear();
            }
            listBeans.addAll(cleanListModel.getData().getList());
            adapter.notifyDataSetChanged();
            // The hint is shown only when the whole list is empty, not just this page.
            if (listBeans.size()==0){
                llHint.setVisibility(View.VISIBLE);
            }else{
                llHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_clear_record_list;
    }
}
