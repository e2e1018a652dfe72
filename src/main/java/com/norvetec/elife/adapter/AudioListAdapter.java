/*
 * Shows audio entries, each with a cover, name, content text, a use button and a play/pause icon,
 * and reports taps back through OnItemCallback. convert styles the use button from the item's use
 * mode and the icon from its status, then attaches listeners to both. The listeners read the
 * callback field only when tapped, so setOnItemCallback may be called before or after rows are
 * bound.
 */
package com.norvetec.elife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.AudioListModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<AudioListModel.DataBean.ListBean, BaseViewHolder> {
    Context context;
    OnItemCallback onItemCallback;
    public AudioListAdapter(Context context, List<AudioListModel.DataBean.ListBean> data) {
        super(R.layout.item_audio_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioListModel.DataBean.ListBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_status = helper.getView(R.id.iv_status);
        Glide.with(context).load(item.getImageUrl()).into(iv_head);
        helper.setText(R.id.tv_title, item.getAudioName());
        TextView tv_use = helper.getView(R.id.tv_use);
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getContent());
        // Use mode 1 gives a filled button with the in-use label, and 0 a bordered button with the
        // use label. Any other value keeps the bordered style but shows the downloading label.
        if (item.getUseMode() == 1) {
            tv_use.setBackgroundResource(R.drawable.shape_solid_1355cc);
            tv_use.setTextColor(Color.WHITE);
            tv_use.setText(context.getResources().getString(R.string.USING));
        } else if (item.getUseMode() == 0) {
            tv_use.setBackgroundResource(R.drawable.shape_stoke_85a6e0);
            tv_use.setTextColor(Color.parseColor("#85A6E0"));
            tv_use.setText(context.getResources().getString(R.string.USE));
        } else {
            tv_use.setBackgroundResource(R.drawable.shape_stoke_85a6e0);
            tv_use.setTextColor(Color.parseColor("#85A6E0"));
            tv_use.setText(context.getResources().getString(R.string.DOWNLOADING));
        }
        // Status 0 shows the play icon, and every other status shows the pause icon.
        if (item.getStatus() == 0) {
            iv_status.setImageResource(R.mipmap.icon_play);
        } else {
            iv_status.setImageResource(R.mipmap.icon_pause);
        }
        // The position is looked up in the data list at tap time rather than captured at bind
        // time, so it follows inserts or removals above this row.
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCallback != null) {
                    onItemCallback.onUse(getItemPosition(item));
                }
            }
        });
        iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCallback != null) {
                    // The status passed is the one the item holds when tapped. It matches the icon
                    // only if the row was rebound after the last status change.
                    onItemCallback.onPlay(getItemPosition(item), item.getStatus());
                }
            }
        });
    }

    public void setOnItemCallback(OnItemCallback onItemCallback) {
        this.onItemCallback = onItemCallback;
    }

    public interface OnItemCallback {
        void onUse(int pos);

        void onPlay(int pos, int status);
    }
}
