/*
 * Shows the user's login history as a paged list with pull-to-refresh and load-more. pageNo is
 * shared state: refresh resets it to 1, load-more increments it, and getRecord always requests
 * that page at 10 rows. onNext replaces the list on page 1 and appends on later pages. A failed or
 * rejected reply steps pageNo back so the same page is asked for next time.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.LoginRecordAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.LoginRecordModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRecordActivity extends ElActivity implements View.OnClickListener {
    RecyclerView recyclerview;
    TextView tv_pwd;
    /**
     * The list object the adapter was built with; it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<LoginRecordModel.DataBean.ListBean> dataList;
    private SmartRefreshLayout refreshLayout;
    private LoginRecordAdapter adapter;
    /**
     * One-based page number of the most recent request.
     */
    int pageNo = 1;

    @Override
    public void initView() {
        super.initView();
        TitleBarLayout titleBar = $(R.id.titleBar);
        recyclerview = $(R.id.recyclerview);
        tv_pwd = $(R.id.tv_pwd);
        tv_pwd.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(LoginRecordActivity.this));
        dataList = new ArrayList<>();
        adapter = new LoginRecordAdapter(dataList);
        recyclerview.setAdapter(adapter);
        titleBar.setBackFinish(this);
        // Loads the first page right away, before any pull-to-refresh gesture.
        getRecord();
        refreshLayout = $(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getRecord();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                getRecord();
            }
        });
    }

    private void getRecord() {
        Map<String, Object> params=new HashMap<>();
        // Page number and size are sent as strings.
        params.put("pageNum", pageNo + "");
        params.put("pageSize", "10");
        HTTPHelper.getInstance().getLoginRecord(params, RequestAction.LOGIN_RECORD, this);

    }

    @Override
    public void onCompleted(int requestCode) {
        super.onCompleted(requestCode);
        // Both indicators are stopped on every completion, because this activity does not track
        // whether the request came from refresh or load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        if (handleHttpData((BaseModel) model)) {
            switch (requestCode) {
                case RequestAction.LOGIN_RECORD:
                    LoginRecordModel recordModel = (LoginRecordModel) model;
                    // A page-1 reply replaces the old rows, so a refresh does not duplicate
                    // entries.
                    if (pageNo == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(recordModel.getData().getList());
                    adapter.notifyDataSetChanged();
                    break;
            }

        } else if (pageNo > 1) {
            // Undoes the load-more increment. Example: at page 3 a load-more asks for page 4; if
            // it is rejected, pageNo returns to 3 and the next load-more asks for page 4 again.
            pageNo--;
        }
    }

    @Override
    public void onError(int requestCode, Throwable t) {
        super.onError(requestCode, t);
        // Applies the same rollback when the request errors, never dropping below page 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pwd:
                startNewActivity(LoginRecordActivity.this, ChangePwdActivity.class);
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login_record;
    }

}
