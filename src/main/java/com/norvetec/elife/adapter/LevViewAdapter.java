/*
 * Lists LevBean entries, showing only each item's level name in a single text view. The icons and
 * selection flag that LevelListAdapter reads from LevBean are not used here.
 */
package com.norvetec.elife.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.LevBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LevViewAdapter extends BaseQuickAdapter<LevBean, BaseViewHolder> {
    Context context;

    public LevViewAdapter(Context context, List<LevBean> data) {
        super(R.layout.item_lev, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, LevBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getLevName());
    }
}
