/*
 * Supplies one item_msg_sys row for each system message in the list.
 */
package com.norvetec.elife.adapter;

import com.norvetec.elife.R;
import com.norvetec.elife.model.MsgSysListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MsgSysListAdapter extends BaseQuickAdapter<MsgSysListModel.DataBean.ListBean, BaseViewHolder> {

    public MsgSysListAdapter(List<MsgSysListModel.DataBean.ListBean> data) {
        super(R.layout.item_msg_sys,data);
    }


    /**
     * Binds no item data, so every row shows the layout as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, MsgSysListModel.DataBean.ListBean item) {
    }


}
