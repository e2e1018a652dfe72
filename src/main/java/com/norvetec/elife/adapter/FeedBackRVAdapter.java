/*
 * Shows feedback photos from strings loaded by Glide, each with a delete icon. The icon hands the
 * photo string to the listener set through setDelListener.
 */
package com.norvetec.elife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norvetec.elife.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FeedBackRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    OnDelClickListener listener;
    public FeedBackRVAdapter(Context context, List<String> data) {
        super(R.layout.item_feedback_photo, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView imageView = helper.findView(R.id.imageview);
        Glide.with(context).load(item).into(imageView);
        ImageView del = helper.findView(R.id.iv_delete);
        // The listener gets the string itself, not a position. The owner must remove it from the
        // data itself, and with duplicate strings it cannot tell which row was tapped.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if(listener!=null){
                    listener.onDelete(item);
                }
            }
        });
    }

    public void setDelListener(OnDelClickListener listener) {
        this.listener = listener;
    }

    public interface OnDelClickListener {
        void onDelete(String photo);
    }
}
