/*
 * Binds Wi-Fi scan results to item_wifi_list rows. Each row shows the network's SSID, with the
 * text tinted by band. BaseQuickAdapter takes the list given to the constructor and calls convert
 * once for each row it binds.
 */
package com.norvetec.elife.adapter;

import android.net.wifi.ScanResult;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * wifi列表
 */
public class WifiListAdapter extends BaseQuickAdapter<ScanResult, BaseViewHolder> {
    public WifiListAdapter(List<ScanResult> data) {
        super(R.layout.item_wifi_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanResult item) {
        TextView tvWifiName = helper.getView(R.id.tv_wifi_name);
        tvWifiName.setText(item.SSID);
        // 2.4G 频段显示深色，其他频段显示浅色
        if (item.frequency > 2400 && item.frequency < 2500) {
            tvWifiName.setTextColor(getContext().getResources().getColor(R.color.black_86));
        } else {
            tvWifiName.setTextColor(getContext().getResources().getColor(R.color.black_30));
        }
    }

}
