/*
 * Shows system messages in pages of ten, with pull-to-refresh and load-more. It uses the same
 * pageNo cursor scheme as MsgDeviceFragment but has no delete and no read marking. Views are
 * fetched with $ in initView, not injected, from the same fragment_msg_device layout whose
 * recyclerview and refresh ids it uses. A page-1 response replaces the list, and later pages are
 * appended to it.
 */
package com.norvetec.elife.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.MsgSysListAdapter;
import com.norvetec.elife.base.ElFragment;
import com.norvetec.elife.model.MsgSysListModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgSystemFragment extends ElFragment {

    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;

    private MsgSysListAdapter adapter;
    /**
     * Created in initView, not where it is declared, so it stays null until initView runs; the
     * adapter holds this same list.
     */
    List<MsgSysListModel.DataBean.ListBean> dataList;
    private final static int REQUEST_DATA = 200002;

    private int pageNo = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_msg_device;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerview = $(R.id.recyclerview);
        refreshLayout = $(R.id.refresh);
        dataList = new ArrayList<>();
        adapter = new MsgSysListAdapter(dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        // Refresh always restarts at page 1. Load-more raises pageNo before the request reads it,
        // so going from 1 sends pageNum=2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getSysMsgList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getSysMsgList();
            }
        });
        getSysMsgList();
    }

    private void getSysMsgList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNo + "");
        map.put("pageSize", "10");
        HTTPHelper.getInstance().getSysMsgList(map, REQUEST_DATA, MsgSystemFragment.this);
    }

    /**
     * Ends both the refresh and load-more indicators whatever the tag; REQUEST_DATA is the only
     * tag this class sends.
     */
    @Override
    public void onCompleted(int tag) {
        super.onCompleted(tag);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onNext(IModel result, int tag) {
        BaseModel baseModel = (BaseModel) result;
        if (handleHttpData(baseModel)) {
            if (tag == REQUEST_DATA) {
                MsgSysListModel model = (MsgSysListModel) result;
                if (pageNo == 1) {
                    dataList.clear();
                }
                dataList.addAll(model.getData().getList());
                adapter.notifyDataSetChanged();
                // Hidden when the list ends up empty, for example after a page-1 response with no
                // items.
                if (dataList.size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                }
            }
        } else if (tag == REQUEST_DATA && pageNo > 1) {
            // A failed load-more gives its page back, so the next one asks for it again.
            pageNo--;
        }
    }

    @Override
    public void onError(int tag, Throwable t) {
        super.onError(tag, t);
        // Mirrors the rollback in onNext for requests that fail with an error, so a failed
        // load-more of page 3 returns pageNo to 2.
        if (tag == REQUEST_DATA && pageNo > 1) {
            pageNo--;
        }
    }
}
