/*
 * Shows the help list one page of ten items at a time. Pull-to-refresh starts again at page 1 and
 * load-more asks for the next page, both through getData, which passes this activity as the HTTP
 * callback. onNext replaces the list for page 1 and appends to it for later pages, and onCompleted
 * stops both refresh animations. Tapping an item opens HelpDetailActivity with that item attached.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.HelpRVAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HelpListModel;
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

public class HelpActivity extends ElActivity {

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private HelpRVAdapter adapter;
    /**
     * Items loaded so far, in page order. The adapter is given this list when it is built, and the
     * click handler indexes it by position.
     */
    private List<HelpListModel.DataBean.ListBean> dataList;

    /**
     * Page asked for by the latest getData call, starting at 1. onNext uses it to choose between
     * replacing the list and appending to it.
     */
    int pageNo = 1;

    @Override
    public void initView() {
        rv = $(R.id.recyclerview);
        refreshLayout = $(R.id.refreshLayout);
        TitleBarLayout titleBar = $(R.id.titleBar);
        titleBar.setBackFinish(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new HelpRVAdapter(dataList);
        rv.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always goes back to page 1, so that onNext clears the old items before
                // it adds the new ones.
                pageNo = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and taken back if the request fails. For
                // example, the second load-more asks for page 3, which is items 21–30.
                pageNo++;
                getData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(HelpActivity.this,HelpDetailActivity.class);
                // The item is passed under the key "bean", which HelpDetailActivity reads back as
                // a Serializable.
                intent.putExtra("bean", dataList.get(position));
                startActivity(intent);
            }
        });


        // First load of page 1 when the screen opens.
        getData();
    }

    /**
     * 获取帮助中心列表
     */
    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a string. With a page size of 10, pageNum 4 means items
        // 31–40.
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "10");
        // HELP_LIST is the request code that onNext matches; replies with any other code are ignored
        // here.
        HTTPHelper.getInstance().getHelpList(params, RequestAction.HELP_LIST, this);
    }

    @Override
    public void onCompleted(int requestCode) {
        super.onCompleted(requestCode);
        // Both animations are stopped because this callback does not say whether a refresh or a
        // load-more finished.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        // handleHttpData decides whether the reply counts as a success. A rejected load-more reply
        // moves pageNo back, so the next load-more asks for the same page again.
        if (handleHttpData((BaseModel) model)) {
            if (requestCode == RequestAction.HELP_LIST){
                HelpListModel bean = (HelpListModel) model;
                if (pageNo == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getData().getList());
                adapter.notifyDataSetChanged();

            }
        } else if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onError(int requestCode, Throwable t) {
        super.onError(requestCode, t);
        // A failed first page leaves pageNo at 1, because the counter is never moved below 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_help;
    }
}
