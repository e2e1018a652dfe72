/*
 * Lists help questions, showing each question as a row title and hiding the separator line on the
 * first row.
 */
package com.norvetec.elife.adapter;

import android.view.View;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.HelpListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HelpRVAdapter extends BaseQuickAdapter<HelpListModel.DataBean.ListBean, BaseViewHolder> {
    public HelpRVAdapter(List<HelpListModel.DataBean.ListBean> data) {
        super(R.layout.item_help_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpListModel.DataBean.ListBean item) {
        View view_line = helper.getView(R.id.line);
        TextView textView = helper.getView(R.id.tv_title);
        // The position comes from looking the item up in the adapter's data, so only the item at
        // index 0 hides the line. Both branches are set because views are recycled.
        if (getItemPosition(item) == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        textView.setText(item.getQuestion());
    }
}
