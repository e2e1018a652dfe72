/*
 * Lists shared devices, each with an image, a name and a description line. The description depends
 * on whether the item carries a share-user list. With one, it names the accounts the device is
 * shared to. Without it, it names the account it was accepted from.
 */
package com.norvetec.elife.adapter;

import android.widget.ImageView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.ShareListModel2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DeviceShareListAdapter extends BaseQuickAdapter<ShareListModel2.DataBean.ListBean, BaseViewHolder> {
    public DeviceShareListAdapter(List<ShareListModel2.DataBean.ListBean> data) {
        super(R.layout.item_share_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListModel2.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        Glide.with(getContext()).load(item.getImageUrl()).into(imageView);
        helper.setText(R.id.tv_name, item.getDeviceName());
        // Any non-null list takes the shared-to branch, even an empty one, which leaves the label
        // with nothing after it.
        if (item.getShareUser() != null) {
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < item.getShareUser().size(); i++) {
                // Names are joined with 、 only between entries, so users a and b give "a、b" with
                // no trailing separator.
                if (i != 0) {
                    content.append("、");
                }
                content.append(item.getShareUser().get(i).getLoginName());
            }
            helper.setText(R.id.tv_des, getContext().getResources().getString(R.string.SHARE_TO)+content);
        } else {
            helper.setText(R.id.tv_des, getContext().getResources().getString(R.string.ACCEPTED_FROM)+item.getLoginName());
        }
    }
}
