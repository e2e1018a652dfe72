/*
 * Shows each string of the data list as the text of one item_qrcode row, with no other formatting
 * or interaction.
 */
package com.norvetec.elife.adapter;

import android.widget.TextView;

import com.norvetec.elife.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class QrCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QrCodeAdapter(List<String> data) {
        super(R.layout.item_qrcode, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_code = helper.getView(R.id.tv_code);

       tv_code.setText(item);
    }
}
