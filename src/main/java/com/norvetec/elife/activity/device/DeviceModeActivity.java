/*
 * Shows and edits two device settings over MQTT: the switchDuandian setting, sent as
 * CMD_CONTINUE_CLEAN, and a do-not-disturb window made of a start time, an end time and an on/off
 * switch. initView reads the device from the intent, adapts the controls to the user's role,
 * registers for MQTT messages and asks the device for its config settings. onMessage fills the
 * screen from the reply, and user edits go back through sendCmd. startTime and endTime are shared
 * by the time picker, the disturb switch and the message handler, and both must be non-empty
 * before a do-not-disturb command is sent.
 */
package com.norvetec.elife.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.popup.PopupTime;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.wedgit.SwitchLayout;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceModeActivity extends ElActivity implements Mqtt.OnMqttCallback {


    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_duandian)
    TextView tvDuandian;
    @BindView(R.id.switch_duandian)
    SwitchLayout switchDuandian;
    @BindView(R.id.tv_duandian1)
    TextView tvDuandian1;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.tv_disturb)
    TextView tvDisturb;
    @BindView(R.id.switch_disturb)
    SwitchLayout switchDisturb;
    @BindView(R.id.tv_disturb1)
    TextView tvDisturb1;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.rl_start)
    LinearLayout rlStart;
    @BindView(R.id.rl_end)
    LinearLayout rlEnd;
    @BindView(R.id.iv_right_0)
    ImageView ivRight0;
    @BindView(R.id.iv_right_1)
    ImageView ivRight1;
    /**
     * Device row received under the "device_bean" extra; its mac address addresses every command
     * and it is forwarded unchanged to DeviceOrderActivity.
     */
    private HomeListModel.DataBean.ListBean bean;
    private MqSettingModel mqSettingModel;
    /**
     * Holds hour and minute joined with no separator, e.g. picking "07" and "30" gives "0730"; the
     * empty string means not yet set. The time picker or the device's config reply fills these
     * values.
     */
    String startTime = "";
    String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the @BindView fields and the @OnClick handler to the views of this activity's
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_device_mode;
    }

    @Override
    public void initView() {
        titleBar.setBackFinish(this);
        // Precondition: the starting intent must carry a ListBean under "device_bean", since the
        // role check below dereferences it straight away.
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");
        //先判断权限
        if (Device.ROLE_ADMIN.equals(bean.getRoleName())) {
            // Admins get the live switches and arrow icons; other roles instead see the read-only
            // text labels, and the time rows are disabled.
            switchDuandian.setVisibility(View.VISIBLE);
            switchDisturb.setVisibility(View.VISIBLE);
            ivRight0.setVisibility(View.VISIBLE);
            ivRight1.setVisibility(View.VISIBLE);
        }else{
            tvDuandian1.setVisibility(View.VISIBLE);
            tvDisturb1.setVisibility(View.VISIBLE);
            // A disabled row does not deliver clicks, so non-admins cannot open the time picker
            // through onViewClicked.
            rlStart.setEnabled(false);
            rlEnd.setEnabled(false);
        }


        // Registering before the request makes sure the config reply reaches onMessage.
        Mqtt.getInstance().addMqttCallback(this);
        // Asks the device for its settings; the answer comes back on the state topic with cmd
        // CMD_CONFIG_SETTING.
        Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_CONFIG_SETTING, CmdTag.PARAM_SETTING_DISTURB);
    }

    @Override
    public void initListener() {
        super.initListener();
        switchDuandian.setOnSwitchListener(new SwitchLayout.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_CONTINUE_CLEAN, isChecked);
            }
        });

        switchDisturb.setOnSwitchListener(new SwitchLayout.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                // The window cannot be switched without both times: the switch is forced back off
                // and a toast is shown instead of sending a command.
                if (startTime.isEmpty() || endTime.isEmpty()) {
                    showShortToast(getResources().getString(R.string.SET_TIME_FIRST));
                    switchDisturb.setSwitch(false);
                } else {
                    sendDisturb(isChecked);
                }
            }
        });

    }

    /**
     * Sends the whole window as a one-element list holding a map with keys startTime, endTime and
     * switchFlag, e.g. {"0730", "2200", true}.
     */
    private void sendDisturb(boolean isSwitch) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("switchFlag", isSwitch);
        list.add(map);
        Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_NO_DISTURB, list);
    }

    private void showTimePick(final int type) {
        // type 1 edits the start time and any other value edits the end time; the picker opens
        // preset to the current value of that time.
        PopupTime pop = new PopupTime(this, type == 1 ? startTime : endTime);
        pop.show(R.layout.activity_device_order_setting);
        if (type == 1) {
            pop.setTitle(getResources().getString(R.string.TIME_START));
        } else {
            pop.setTitle(getResources().getString(R.string.TIME_END));
        }
        pop.setOnSelectListener(new PopupTime.OnSelectListener() {
            @Override
            public void onSelect(String hour, String minute) {
                if (type == 1) {
                    startTime = hour + minute;
                    tvStart.setText(hour + ":" + minute);
                } else {
                    endTime = hour + minute;
                    tvStop.setText(hour + ":" + minute);
                }
                // Once both times exist, each new pick resends the window with the switch's
                // current state, so the device sees the new time without a toggle.
                if (!startTime.isEmpty() && !endTime.isEmpty()) {
                    sendDisturb(switchDisturb.isOn());
                }

            }
        });
    }

    @OnClick({R.id.rl_order, R.id.rl_start, R.id.rl_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_order:
                // Passes the same device bean on to the order screen.
                Intent intent = new Intent(DeviceModeActivity.this, DeviceOrderActivity.class);
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;
            case R.id.rl_start:
                showTimePick(1);
                break;
            case R.id.rl_end:
                showTimePick(2);

                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void onMessage(String topic, final String data) {
        // Only state-topic messages are read. They are parsed once as the base model to check cmd,
        // then again in full as MqSettingModel.
        if (topic.startsWith(Mqtt.TOPIC_STATE)) {
            MqttBaseModel model = new Gson().fromJson(data, MqttBaseModel.class);
            if (model.getCmd() == CmdTag.CMD_CONFIG_SETTING) {
                // The views are updated through runOnUiThread because Android only lets the main
                // thread touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mqSettingModel = new Gson().fromJson(data, MqSettingModel.class);
                        switchDuandian.setSwitch(mqSettingModel.getParam().isBreakPointFlag());
                        // The read-only label is only set when the flag is true; otherwise it
                        // keeps the text it already has.
                        if (mqSettingModel.getParam().isBreakPointFlag()) {
                            tvDuandian1.setText(getString(R.string.ON));
                        }

                        List<MqSettingModel.ParamBean.DisturbBean> doNotDisturb = mqSettingModel.getParam().getDoNotDisturb();
                        // Only the first window is used. An empty list leaves the times and the
                        // switch as they were. The raw times are stored for sending, while the
                        // formatted strings are displayed.
                        if (doNotDisturb.size() > 0) {
                            MqSettingModel.ParamBean.DisturbBean disturb = doNotDisturb.get(0);
                            startTime = disturb.getStartTime();
                            tvStart.setText(disturb.getStartTimeStr());
                            endTime = disturb.getEndTime();
                            tvStop.setText(disturb.getEndTimeStr());
                            switchDisturb.setSwitch(disturb.isSwitchFlag());

                        }
                    }
                });
            }
        }

    }
}
