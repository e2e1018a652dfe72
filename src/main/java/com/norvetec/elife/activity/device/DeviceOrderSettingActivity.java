/*
 * Edits or creates one cleaning appointment, covering its start time, weekday mask, fan level and
 * water level, and sends the updated appointment list to the current device. initView reads the
 * list and an optional index from the intent. Index -1 means a new entry with default values; any
 * other index loads that entry's values and adds a delete action to the title bar. Each row click
 * opens a popup that writes the chosen value into a field. Confirming or deleting changes the list
 * in place, sends all of it with CMD_BOOK_CLEAN and closes the screen, taking the device address
 * from MacContext rather than from the intent.
 */
package com.norvetec.elife.activity.device;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.LevBean;
import com.norvetec.elife.bean.ModelSettingBean;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.popup.PopupModeSetting;
import com.norvetec.elife.popup.PopupLevel;
import com.norvetec.elife.popup.PopupTime;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.utils.LevelUtils;
import com.norvetec.elife.utils.NumberUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class DeviceOrderSettingActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_repet)
    RelativeLayout rlRepet;
    @BindView(R.id.rl_water)
    RelativeLayout rlWater;
    @BindView(R.id.rl_fan)
    RelativeLayout rlFan;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_repet)
    TextView tvRepet;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_water)
    TextView tvWater;
    @BindView(R.id.tv_start)
    TextView tvStart;
    private PopupModeSetting popupModeSetting;
    /**
     * Holds the items of the popup most recently built; showSettingDialog replaces it on each
     * call.
     */
    private List<ModelSettingBean> listPopup;

    /**
     * weeks, fan and water use -1 to mean "not chosen", and startTime uses the empty string; tv_ok
     * refuses to save while any of them is unset.
     */
    int weeks = -1;
    private String startTime = "";
    int water = -1;
    int fan = -1;
    /**
     * Holds the index of the edited entry in appointmentBeans, or -1 when a new entry is being
     * created.
     */
    private int pos;
    ArrayList<MqSettingModel.ParamBean.AppointmentBean> appointmentBeans;

    @Override
    protected int initLayout() {
        return R.layout.activity_device_order_setting;
    }

    @Override
    public void initView() {
        pos = getIntent().getIntExtra("tag", -1);
        // The list arrives as a Serializable extra and is cast without a check; every save or
        // delete modifies it and then sends it whole.
        appointmentBeans = (ArrayList<MqSettingModel.ParamBean.AppointmentBean>) getIntent().getSerializableExtra("data");
        titleBar.setBackFinish(this);

        if (pos != -1) {
            titleBar.setRightText(getResources().getString(R.string.DELETE));
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    del();
                }
            });
        }

        if (pos != -1) {
            startTime = appointmentBeans.get(pos).getStartTime();
            tvStart.setText(appointmentBeans.get(pos).getStartTimeStr());

            tvRepet.setText(NumberUtils.bNum2Week(this, appointmentBeans.get(pos).getCycle()));

            fan = appointmentBeans.get(pos).getFanLevel();
            water = appointmentBeans.get(pos).getWaterLevel();

            tvFan.setText(LevelUtils.getLevel(this, PopupLevel.TYPE_FAN, fan).getLevName());
            tvWater.setText(LevelUtils.getLevel(this, PopupLevel.TYPE_WATER, water).getLevName());
            weeks = appointmentBeans.get(pos).getCycle();

        } else {
            // A new entry defaults to level 1 for fan and water, and to weeks 0, which the repeat
            // dialog marks as its first option.
            fan = 1;
            water = 1;
            weeks = 0;

            tvFan.setText(LevelUtils.getLevel(this, PopupLevel.TYPE_FAN, 1).getLevName());
            tvWater.setText(LevelUtils.getLevel(this, PopupLevel.TYPE_WATER, water).getLevName());
            tvRepet.setText(NumberUtils.bNum2Week(this, weeks));
        }
    }

    private void del() {
        // Removing by index shifts later entries down; the list is then sent without the removed
        // entry.
        appointmentBeans.remove(pos);
        send();
    }

    private void send() {
        // Add, edit and delete all end here: the full list is sent, not a single entry, and finish
        // closes the screen right after.
        Mqtt.getInstance().sendCmd(MacContext.getInstance().getDevice().getMacAddress(), CmdTag.CMD_BOOK_CLEAN, appointmentBeans);
        finish();
    }

    private void showTimePick() {
        // The picker starts from the current startTime, which is still empty for a new entry.
        PopupTime pop = new PopupTime(this, startTime);
        pop.show(R.layout.activity_device_order_setting);
        pop.setOnSelectListener(new PopupTime.OnSelectListener() {
            @Override
            public void onSelect(String hour, String min) {
                // Hour and minute are joined without a separator for storage while the label shows
                // a colon, e.g. "08" and "30" store "0830" and display "08:30".
                startTime = hour + min;
                tvStart.setText(hour + ":" + min);
            }
        });
    }

    @OnClick({2131296744, 2131296928, 2131296944, 2131296739, 2131296730, 2131296747})
    public void onViewClicked(View view) {
        // Each clickable row opens its own popup; only tv_ok validates the values and saves.
        switch (view.getId()) {
            case R.id.rl_time:
                showTimePick();
                break;
            case R.id.rl_repet:
                showSettingDialog(PopupModeSetting.MODE_REPET);
                break;
            case R.id.rl_water:
                showSettingDialog(PopupModeSetting.MODE_WATER);
                break;
            case R.id.rl_fan:
                showSettingDialog(PopupModeSetting.MODE_STRENGTH);
                break;
            case R.id.tv_ok:
                // initView sets the three ints in both branches, but a new entry keeps an empty
                // startTime until a time is picked, so confirming without picking a time only
                // shows the toast.
                if (startTime.isEmpty() || weeks == -1 || fan == -1 || water == -1) {
                    showShortToast(getResources().getString(R.string.PRESET_NOT_COMPLETE));
                    return;
                }

                // A new appointment is appended with its switch on. An existing one is edited in
                // place at pos and keeps its current switch state.
                if (pos == -1) {
                    MqSettingModel.ParamBean.AppointmentBean bean = new MqSettingModel.ParamBean.AppointmentBean();
                    bean.setSwitchFlag(true);
                    bean.setCycle(weeks);
                    bean.setStartTime(startTime);
                    bean.setFanLevel(fan);
                    bean.setWaterLevel(water);
                    appointmentBeans.add(bean);
                    send();
                } else {
                    MqSettingModel.ParamBean.AppointmentBean bean = appointmentBeans.get(pos);
                    bean.setCycle(weeks);
                    bean.setStartTime(startTime);
                    bean.setFanLevel(fan);
                    bean.setWaterLevel(water);
                    send();
                }
                break;
        }
    }


    /**
     * Rebuilds listPopup and popupModeSetting on each call, and the select callbacks read
     * listPopup when they fire, so they index into the list of the popup most recently built.
     */
    void showSettingDialog(int style) {
        listPopup = new ArrayList<>();

        if (style == PopupModeSetting.MODE_REPET) {
            // Tags are weekday bit masks: bit 0 = Monday ... bit 6 = Sunday
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.ONCE), 0));
            // 127 sets all seven bits, 31 is Monday to Friday (1+2+4+8+16, using the per-day tags
            // below), and 96 is Saturday plus Sunday (32+64).
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.EVERYDAY), 127));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.WORKDAY), 31));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.WEEKEND), 96));
            // Both the first and the last option carry tag 0. weeks 0 marks the first option, and
            // any mask not listed, such as 5 for Monday plus Wednesday, marks the last.
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.CUSTOMIZED), 0));

            switch (weeks) {
                case 127:
                    listPopup.get(1).setSelect(true);
                    break;
                case 31:
                    listPopup.get(2).setSelect(true);
                    break;
                case 96:
                    listPopup.get(3).setSelect(true);
                    break;
                case 0:
                    listPopup.get(0).setSelect(true);
                    break;
                default:
                    listPopup.get(4).setSelect(true);
                    break;
            }

            popupModeSetting = new PopupModeSetting(this, getResources().getString(R.string.REPEAT_TIME), listPopup, true, style);
            popupModeSetting.setOnSelectListener(new PopupModeSetting.OnSelectListener() {
                @Override
                public void onSelect(int pos) {
                    popupModeSetting.dismiss();
                    // Index 4 is the customized option: it opens the per-day dialog and leaves
                    // weeks unchanged until that dialog is confirmed.
                    if (pos == 4) {
                        showSettingDialog(PopupModeSetting.MODE_DEFINED);
                    } else {
                        weeks = listPopup.get(pos).getTag();
                        tvRepet.setText(listPopup.get(pos).getTitle());
                    }
                }
            });

        } else if (style == PopupModeSetting.MODE_DEFINED) {
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.MONDAY), 1));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.TUESDAY), 2));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.WEDNESDAY), 4));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.THURSDAY), 8));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.FRIDAY), 16));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.SATURDAY), 32));
            listPopup.add(new ModelSettingBean(getResources().getString(R.string.SUNDAY), 64));
            popupModeSetting = new PopupModeSetting(this, getResources().getString(R.string.CUSTOMIZED_TIME), listPopup, false, style);

            // This dialog reports through an OK-button listener rather than an item-select
            // listener, so weeks changes only when the selection is confirmed.
            popupModeSetting.setOnBtnClickListener(new PopupModeSetting.OnBtnClickListener() {
                @Override
                public void onOk() {
                    // The mask is the sum of the selected day tags. Because the tags are distinct
                    // powers of two, the sum equals their bitwise OR, e.g. Monday plus Friday
                    // gives 1 + 16 = 17. Selecting no day gives 0, the same value as the first
                    // repeat option.
                    int tag = 0;
                    for (ModelSettingBean bean : listPopup) {
                        if (bean.isSelect()) {
                            tag += bean.getTag();
                        }
                    }
                    Log.d(TAG, "二进制天数 " + tag);
                    weeks = tag;
                    tvRepet.setText(NumberUtils.bNum2Week(DeviceOrderSettingActivity.this, tag));
                }
            });
        } else if (style == PopupModeSetting.MODE_STRENGTH) {
            //当前页面属于档位
            List<LevBean> levBeans = LevelUtils.getLevelList(this, PopupLevel.TYPE_FAN, MacContext.getInstance().getDevice().getMaxFan());
            // Fan levels come from LevelUtils for the current device's maximum fan value. Each
            // level number becomes the item's tag, and the item whose tag equals fan is
            // preselected.
            for (LevBean bean : levBeans) {
                ModelSettingBean modelSettingBean = new ModelSettingBean(bean.getLevName(), bean.getLev());
                if (modelSettingBean.getTag() == this.fan) {
                    modelSettingBean.setSelect(true);
                }
                listPopup.add(modelSettingBean);
            }
            popupModeSetting = new PopupModeSetting(this, getResources().getString(R.string.FAN_LEVEL), listPopup, true, style);
            popupModeSetting.setOnSelectListener(new PopupModeSetting.OnSelectListener() {
                @Override
                public void onSelect(int pos) {
                    // The tag is the level number, so fan stores the level and not the list
                    // position.
                    fan = listPopup.get(pos).getTag();
                    tvFan.setText(listPopup.get(pos).getTitle());
                    popupModeSetting.dismiss();
                }
            });

        } else if (style == PopupModeSetting.MODE_WATER) {
            // Works like the fan dialog but uses the water level list, the device's maximum water
            // value and the current water level.
            List<LevBean> levBeans = LevelUtils.getLevelList(this, PopupLevel.TYPE_WATER, MacContext.getInstance().getDevice().getMaxWater());
            for (LevBean bean : levBeans) {
                ModelSettingBean modelSettingBean = new ModelSettingBean(bean.getLevName(), bean.getLev());
                if (water == modelSettingBean.getTag()) {
                    modelSettingBean.setSelect(true);
                }
                listPopup.add(modelSettingBean);
            }

            popupModeSetting = new PopupModeSetting(this, getResources().getString(R.string.WATER_LEVEL), listPopup, true, style);
            popupModeSetting.setOnSelectListener(new PopupModeSetting.OnSelectListener() {
                @Override
                public void onSelect(int pos) {
                    water = listPopup.get(pos).getTag();
                    tvWater.setText(listPopup.get(pos).getTitle());
                    popupModeSetting.dismiss();
                }
            });
        }
        // Each of the four handled styles assigns popupModeSetting before this single show call.
        popupModeSetting.show(R.layout.activity_device_order_setting);
    }
}
