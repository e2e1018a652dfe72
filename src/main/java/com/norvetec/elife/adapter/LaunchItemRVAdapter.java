/*
 * Draws one indicator per Boolean in the list, using the blue button shape for true and the light
 * round shape for false.
 */
package com.norvetec.elife.adapter;

import android.view.View;

import com.norvetec.elife.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LaunchItemRVAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    public LaunchItemRVAdapter(List<Boolean> data) {
        super(R.layout.item_launch, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        View view = helper.findView(R.id.view_item);
        // The Boolean is unboxed here, so a null entry throws NullPointerException.
        if (item) {
            view.setBackgroundResource(R.drawable.shape_blue_button);
        } else {
            view.setBackgroundResource(R.drawable.shape_round_button_e8effd);

        }

    }
}
