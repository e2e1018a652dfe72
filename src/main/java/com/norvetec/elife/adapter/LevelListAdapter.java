/*
 * Lists levels with an icon and a name. A selected entry is marked by switching both to their
 * selected icon and main colour, and the divider is hidden on the first row.
 */
package com.norvetec.elife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.LevBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LevelListAdapter extends BaseQuickAdapter<LevBean, BaseViewHolder> {
    public LevelListAdapter(List<LevBean> data) {
        super(R.layout.item_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevBean item) {
        ImageView imageView = helper.getView(R.id.iv_level);
        TextView textView = helper.getView(R.id.tv_level);
        textView.setText(item.getLevName());
        // Selection comes from each item's own flag, so several rows can appear selected at once.
        // Keeping one selected means clearing the other flags and rebinding.
        if (item.isSelect()) {
            imageView.setImageResource(item.getIconSelect());
            textView.setTextColor(getContext().getResources().getColor(R.color.c_main));
        } else {
            imageView.setImageResource(item.getIconUnSelect());
            textView.setTextColor(getContext().getResources().getColor(R.color.c_main_30));
        }
        View view=helper.getView(R.id.view_line);
        // Only the item at data index 0 hides the divider. Both branches are set because views are
        // recycled.
        if(getItemPosition(item)==0){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }
}
