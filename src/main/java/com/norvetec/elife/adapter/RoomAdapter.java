/*
 * Builds one settings row per room, with its name and three radio groups for fan level, water
 * level and clean times, each preselected from the room's stored values. Choosing an option writes
 * it back into that room object, then reports the type constant and the level to an
 * OnCheckListener. The constructor's fannum, waternum and maxTimes limit how many options each
 * group offers.
 */
package com.norvetec.elife.adapter;

import android.widget.LinearLayout;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.RadioBean;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.tags.LevelTag;
import com.norvetec.elife.utils.ScreenUtils;
import com.norvetec.elife.wedgit.MyRadioGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends BaseQuickAdapter<MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean, BaseViewHolder> {

    /**
     * Type codes passed to the listener to say which group changed.
     */
    public static final int TYPE_FAN=0;
    public static final int TYPE_WATER=1;
    public static final int TYPE_TIMES=2;
    /**
     * Option counts per group: zero shows all options, and any other value n shows the first n.
     * The value must lie between 0 and the group size (4 fan, 3 water, 4 times), or subList
     * throws.
     */
    int fannum;
    int waternum;
    int maxTimes;
    public RoomAdapter(List<MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean> data, int fannum, int waternum,int maxTimes) {
        super(R.layout.item_room, data);
        this.fannum=fannum;
        this.waternum=waternum;
        this.maxTimes=maxTimes;
    }


    @Override
    protected void convert(BaseViewHolder helper, MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean item) {
        helper.setText(R.id.tv_name,item.getName());
        LinearLayout ll_root = helper.getView(R.id.ll_root);
        int lastRowPadding= ScreenUtils.dip2px(getContext(),160f);
        MyRadioGroup radio_group_fan = helper.findView(R.id.radio_group_fan);
        // The option lists are rebuilt on every bind, each label paired with its LevelTag value.
        List<RadioBean> radioBeanList1 = new ArrayList<>();
        radioBeanList1.add(new RadioBean(getContext().getResources().getString(R.string.QUIET),LevelTag.FAN_QUIET));
        radioBeanList1.add(new RadioBean(getContext().getResources().getString(R.string.STANDARD),LevelTag.FAN_NORMAL));
        radioBeanList1.add(new RadioBean(getContext().getResources().getString(R.string.STRONG_MODE),LevelTag.FAN_STRONG));
        radioBeanList1.add(new RadioBean(getContext().getResources().getString(R.string.MAX),LevelTag.FAN_MAX));
        // For example, fannum 2 keeps only the Quiet and Standard options, and fannum 0 keeps all
        // four.
        radio_group_fan.setBtns(fannum!=0?radioBeanList1.subList(0,fannum):radioBeanList1);
        radio_group_fan.check(item.getFanLevel());
        radio_group_fan.setOnCheckListener(new MyRadioGroup.OnCheckListener() {
            @Override
            public void onCheck(int level) {
                // The stored level changes before the listener runs. The callback does not say
                // which room changed, so a host that needs to know reads it from the data list.
                item.setFanLevel(level);
                if(onCheckListener!=null){
                    onCheckListener.onCheck(TYPE_FAN,level);
                }
            }
        });

        MyRadioGroup radio_group_water = helper.findView(R.id.radio_group_water);
        List<RadioBean> radioBeanList2 = new ArrayList<>();
        radioBeanList2.add(new RadioBean(getContext().getResources().getString(R.string.LOW),LevelTag.WATER_LOW));
        radioBeanList2.add(new RadioBean(getContext().getResources().getString(R.string.MIDDLE),LevelTag.WATER_MID));
        radioBeanList2.add(new RadioBean(getContext().getResources().getString(R.string.HIGH),LevelTag.WATER_HIGH));
        radio_group_water.setBtns(waternum!=0?radioBeanList2.subList(0,waternum):radioBeanList2);
        radio_group_water.check(item.getTankLevel());

        radio_group_water.setOnCheckListener(new MyRadioGroup.OnCheckListener() {
            @Override
            public void onCheck(int level) {
                item.setTankLevel(level);
                if(onCheckListener!=null){
                    onCheckListener.onCheck(TYPE_WATER,level);
                }
            }
        });


        MyRadioGroup radio_group_times = helper.findView(R.id.radio_group_times);
        List<RadioBean> radioBeanList3 = new ArrayList<>();
        // Clean-times options use the count itself as their value, labelled "× 1" through "× 4".
        radioBeanList3.add(new RadioBean("× 1",1));
        radioBeanList3.add(new RadioBean("× 2",2));
        radioBeanList3.add(new RadioBean("× 3",3));
        radioBeanList3.add(new RadioBean("× 4",4));
        radio_group_times.setBtns(maxTimes!=0?radioBeanList3.subList(0,maxTimes):radioBeanList3);
        radio_group_times.check(item.getCleanTimes());

        radio_group_times.setOnCheckListener(new MyRadioGroup.OnCheckListener() {
            @Override
            public void onCheck(int level) {
                item.setCleanTimes(level);
                if(onCheckListener!=null){
                    onCheckListener.onCheck(TYPE_TIMES,level);
                }
            }
        });

        // extra bottom padding on the last item
        if(getItemPosition(item)==getData().size()-1){
            // Both branches are needed because row views are recycled: a view that was once the
            // last row must lose the 160 dp padding when it is rebound elsewhere.
            // ScreenUtils.dip2px supplies the padding in pixels.
            ll_root.setPadding(0,0,0,lastRowPadding);
        }else{
            ll_root.setPadding(0,0,0,0);
        }
    }

    OnCheckListener onCheckListener;
    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener{
        void onCheck(int type,int level);
    }
}
