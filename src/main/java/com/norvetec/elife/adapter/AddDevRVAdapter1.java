/*
 * Binds a mixed list of DeviceMultiBean items through BaseMultiItemQuickAdapter. Each item's
 * reported item type picks the layout: type 0 is drawn as a device entry with a cover image and
 * module name, and type 1 as a section header with a type label. Because convert casts by view
 * type, an item's reported type must match its concrete class.
 */
package com.norvetec.elife.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.DeviceMultiBean;
import com.norvetec.elife.bean.DeviceMultiTypeBean;
import com.norvetec.elife.model.DeviceAddListModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AddDevRVAdapter1 extends BaseMultiItemQuickAdapter<DeviceMultiBean, BaseViewHolder> {
    public AddDevRVAdapter1(List<DeviceMultiBean> data) {
        super(data);
        // 0: device entry, 1: type header
        addItemType(0, R.layout.item_dev_add);
        addItemType(1, R.layout.item_dev_add_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMultiBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Type-0 items are cast to the device list bean, so any other class that reports
                // type 0 would throw ClassCastException here.
                DeviceAddListModel.DataBean.ListBean bean = (DeviceAddListModel.DataBean.ListBean) item;
                ImageView imageView=helper.findView(R.id.iv_cover);
                // Glide loads the image asynchronously into the recycled view, replacing whatever
                // cover it showed before.
                Glide.with(getContext()).load(bean.getImageUrl()).into(imageView);
                helper.setText(R.id.tv_name, bean.getDeviceModule());
                break;
            case 1:
                DeviceMultiTypeBean typeBean = (DeviceMultiTypeBean) item;
                TextView textView = helper.findView(R.id.tv_type);
                textView.setText(typeBean.getType());
                break;
        }
    }
}
