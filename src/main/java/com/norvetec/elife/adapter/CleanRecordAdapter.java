/*
 * Lists cleaning records, each row showing the clean time and a detail line built from cleaned
 * area and work length, with the divider hidden on the first row.
 */
package com.norvetec.elife.adapter;

import android.view.View;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.CleanListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CleanRecordAdapter extends BaseQuickAdapter<CleanListModel.DataBean.ListBean, BaseViewHolder> {
    public CleanRecordAdapter(List<CleanListModel.DataBean.ListBean> data) {
        super(R.layout.item_clean_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanListModel.DataBean.ListBean item) {
        TextView textView = helper.getView(R.id.tv_time);
        TextView tv_detail = helper.getView(R.id.tv_detail);
        textView.setText(item.getCleanTime());
        // With area 25 and length 30 this yields the clean label, " 25㎡ | ", the work label, then
        // " 30". The length is appended exactly as returned, with no unit added.
        tv_detail.setText(getContext().getResources().getString(R.string.CLEAN)+" "+item.getCleanArea() + "㎡" + " | "+ getContext().getResources().getString(R.string.WORK)+" " + item.getCleanLength());
        View view_line=helper.getView(R.id.view_line);
        // Views are set in both branches because rows are recycled. Only the item found at data
        // index 0 hides the divider.
        if(getItemPosition(item)==0){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }

    }
}
