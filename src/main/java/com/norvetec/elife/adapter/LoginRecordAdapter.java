/*
 * Lists login records, each row showing device name, login address, IP and a time-over-date label.
 * The first row is marked with a blue dot in place of the plain dot view.
 */
package com.norvetec.elife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.LoginRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LoginRecordAdapter extends BaseQuickAdapter<LoginRecordModel.DataBean.ListBean, BaseViewHolder> {
    public LoginRecordAdapter(List<LoginRecordModel.DataBean.ListBean> data) {
        super(R.layout.item_login_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginRecordModel.DataBean.ListBean item) {
        TextView tv_device = helper.findView(R.id.tv_device);
        tv_device.setText(getContext().getResources().getString(R.string.DEVICE)+": " + item.getDeviceName());
        helper.setText(R.id.tv_city, getContext().getResources().getString(R.string.LOGIN_ADDRESS)+item.getAddress());
        helper.setText(R.id.tv_ip, "IP: " + item.getIpAddress());
        // Time and date are joined with CR LF, so the time appears on the first line and the date
        // on the second.
        helper.setText(R.id.tv_time, item.getTime() + "\r\n" + item.getDate());
        ImageView imageView = helper.findView(R.id.iv_blue_dot);
        View view = helper.findView(R.id.view_dot);
        // The position is found by looking the item up in the data, so only the record at index 0
        // gets the blue dot. Both views are toggled in each branch because rows are recycled.
        if (getItemPosition(item) == 0) {
            imageView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }
}
