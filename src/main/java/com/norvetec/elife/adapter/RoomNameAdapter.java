/*
 * Shows room names as chips whose style depends on each RadioBean's id. An id of 0 gets the
 * outlined background and black_57 text, and any other id gets the solid background with white
 * text.
 */
package com.norvetec.elife.adapter;

import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.RadioBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RoomNameAdapter extends BaseQuickAdapter<RadioBean, BaseViewHolder> {

    public RoomNameAdapter(List<RadioBean> data) {
        super(R.layout.item_room_name, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RadioBean item) {
       TextView tv_room_name = helper.getView(R.id.tv_room_name);
       tv_room_name.setText(item.getName());
       // Only the id decides the style; the name has no effect on it.
       if(item.getId()==0){
           tv_room_name.setBackgroundResource(R.drawable.shape_stoke_4d000000_4dp);
           tv_room_name.setTextColor(getContext().getResources().getColor(R.color.black_57));
       }else{
           tv_room_name.setBackgroundResource(R.drawable.shape_solid_1355cc_4dp);
           tv_room_name.setTextColor(getContext().getResources().getColor(R.color.white));
       }
    }
}
