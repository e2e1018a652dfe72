/*
 * Shows device messages as swipeable rows with the device image, device name, message content and
 * creation time, and reports delete taps from the swipe menu to an OnDelListener. Glide loads each
 * image from the message's URL.
 */
package com.norvetec.elife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.MsgDevListModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MsgDevListAdapter extends BaseQuickAdapter<MsgDevListModel.DataBean.ListBean, BaseViewHolder> {

    public MsgDevListAdapter(List<MsgDevListModel.DataBean.ListBean> data) {
        super(R.layout.item_msg_dev,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MsgDevListModel.DataBean.ListBean msgDevListBean) {
        TextView tv_title = helper.findView(R.id.tv_title);
        tv_title.setText(msgDevListBean.getContent());
        TextView tv_name = helper.findView(R.id.tv_name);
        TextView tv_time = helper.findView(R.id.tv_time);
        ImageView iv_head = helper.findView(R.id.iv_head);
        SwipeMenuLayout  swipe = helper.findView(R.id.swipe);
        tv_name.setText(msgDevListBean.getDeviceName());
        // The creation time is shown in its plain string form, with no date formatting.
        tv_time.setText(""+msgDevListBean.getCreateTime());
        RelativeLayout rl_del = helper.findView(R.id.rl_del);
        rl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the listener runs, so the row is not left open
                // if the host removes the message or the view is rebound to another item.
                swipe.quickClose();
                if(onDelListener!=null){
                    onDelListener.onDel(msgDevListBean);
                }
            }
        });

        Glide.with(getContext()).load(msgDevListBean.getImageUrl()).into(iv_head);
    }

    /**
     * Null until setOnDelListener is called; until then a delete tap only closes the menu.
     */
    OnDelListener onDelListener;
    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }


    public interface OnDelListener{
        void onDel(MsgDevListModel.DataBean.ListBean msgDevListBean);
    }
}
