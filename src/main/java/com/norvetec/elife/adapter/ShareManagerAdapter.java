/*
 * Lists the users on one side of a share: those the current user received from, or those the
 * current user shared with, depending on the type. Each row shows an avatar, a prefixed login name
 * and a time. Tapping delete opens a confirmation dialog, and only a confirmed dialog reaches the
 * OnDelListener.
 */
package com.norvetec.elife.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.ShareListActivity;
import com.norvetec.elife.model.ShareListModel2;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ty.baselibrary.widget.RoundAngleImageView;

import java.util.List;

public class ShareManagerAdapter extends BaseQuickAdapter<ShareListModel2.DataBean.ListBean.ShareUserBean, BaseViewHolder> {

    int type;
    /**
     * Kept as an Activity because MMAlertDialog.showDialog receives it to show the confirmation.
     */
    Activity context;
    public ShareManagerAdapter(Activity context,int type,List<ShareListModel2.DataBean.ListBean.ShareUserBean> data) {
        super(R.layout.item_share_manager, data);
        this.type=type;
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ShareListModel2.DataBean.ListBean.ShareUserBean item) {

        RoundAngleImageView iv_head = helper.getView(R.id.iv_head);
        View view_line = helper.getView(R.id.view_line);
        // The divider is hidden only on the first row.
        if(getItemPosition(item)==0){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }
        Glide.with(getContext()).load(item.getHeadUrl()).into(iv_head);

        // SHARE_RECEIVE rows prefix the login name with the ACCEPTED_FROM string, and any other
        // type uses SHARE; both show getReceiveTime. The prefix and name are joined with no
        // separator, so any spacing comes from the string resource.
        if(type== ShareListActivity.SHARE_RECEIVE){
            helper.setText(R.id.tv_title,getContext().getResources().getString(R.string.ACCEPTED_FROM)+item.getLoginName());
            helper.setText(R.id.tv_time,item.getReceiveTime());
        }else{
            helper.setText(R.id.tv_title,getContext().getResources().getString(R.string.SHARE)+item.getLoginName());
            helper.setText(R.id.tv_time,item.getReceiveTime());
        }

        ImageView iv_delete= helper.getView(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog kind follows the same type, DIALOG_UNRECEIVE or DIALOG_UNSHARE, but
                // both confirmations end in the same onDel call, so the host decides from its own
                // type what removal to perform.
                if(type==ShareListActivity.SHARE_RECEIVE){
                    MMAlertDialog.showDialog(context, MMAlertDialog.DIALOG_UNRECEIVE, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if(onDelListener!=null){
                                onDelListener.onDel(item);
                            }
                        }
                    });
                }else{
                    MMAlertDialog.showDialog(context, MMAlertDialog.DIALOG_UNSHARE, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if(onDelListener!=null){
                                onDelListener.onDel(item);
                            }
                        }
                    });
                }
            }
        });
    }


    OnDelListener onDelListener;
    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }


    public interface OnDelListener{
        void onDel(ShareListModel2.DataBean.ListBean.ShareUserBean item);
    }
}
