/*
 * Lists appointments with their start time, a summary of weekdays, fan level and water level, and
 * an on/off state. Administrators get a switch that writes the new state into the appointment and
 * notifies an OnSwitchListener. Other users see read-only ON or OFF text instead.
 */
package com.norvetec.elife.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.utils.LevelUtils;
import com.norvetec.elife.utils.NumberUtils;
import com.norvetec.elife.wedgit.SwitchLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<MqSettingModel.ParamBean.AppointmentBean, BaseViewHolder> {
    boolean isAdmin;
    public OrderListAdapter(boolean isAdmin,List<MqSettingModel.ParamBean.AppointmentBean> data) {
        super(R.layout.item_order_list, data);
        this.isAdmin=isAdmin;
    }


    @Override
    protected void convert(BaseViewHolder helper, MqSettingModel.ParamBean.AppointmentBean item) {

        helper.setText(R.id.tv_time,item.getStartTimeStr());
        TextView tv_week = helper.getView(R.id.tv_week);

        // The summary joins the weekday string, the fan level name and the water level name with "
        // | ". LevelUtils is called with 0 for the fan level and with 1 for the water level.
        tv_week.setText(NumberUtils.bNum2Week(getContext(),item.getCycle())
                +" | "+ LevelUtils.getLevel(getContext(),0,item.getFanLevel()).getLevName()
                +" | "+LevelUtils.getLevel(getContext(),1,item.getWaterLevel()).getLevName());
        TextView tv_open = helper.getView(R.id.tv_open);
        SwitchLayout  switch_time =helper.getView(R.id.switch_time);
        switch_time.setSwitch(item.isSwitchFlag());
        Resources resources = getContext().getResources();
        tv_open.setText(item.isSwitchFlag()?resources.getString(R.string.ON):resources.getString(R.string.OFF));

        if(isAdmin){
            switch_time.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
        }else{
            switch_time.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
        }

        View view_line = helper.getView(R.id.view_line);

        // The divider is hidden on the first row only, so lines separate consecutive appointments.
        if(getItemPosition(item)==0){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }


        switch_time.setOnSwitchListener(new SwitchLayout.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOpen) {
                // The toggle is stored in the bound appointment object before the listener is
                // told. onSwitch carries no arguments, so the host reads the changed flag from its
                // data list.
                item.setSwitchFlag(isOpen);
                if(onSwitchListener!=null){
                    onSwitchListener.onSwitch();
                }
            }
        });


    }

    OnSwitchListener onSwitchListener;
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public interface OnSwitchListener{
        void onSwitch();
    }
}
