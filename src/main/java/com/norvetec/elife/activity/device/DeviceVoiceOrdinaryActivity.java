/*
 * Shows a device's current volume and voice clip name without letting the user change them.
 * initView reads the device bean from the intent, registers for MQTT messages and asks the device
 * for its voice settings. onMessage parses each state message, and only a CMD_CONFIG_SETTING reply
 * is used. On the UI thread, that reply's volume is written as a percentage and its audio name as
 * the voice label.
 */
package com.norvetec.elife.activity.device;

import android.widget.TextView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.google.gson.Gson;

public class DeviceVoiceOrdinaryActivity extends ElActivity implements Mqtt.OnMqttCallback {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_vol)
    TextView tvVol;
    @BindView(R.id.tv_voice)
    TextView tvVoice;

    private HomeListModel.DataBean.ListBean bean;

    @Override
    protected int initLayout() {
        return R.layout.activity_device_voice_ordinary;
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void initView() {
        // The extra must be present, because bean is dereferenced for its MAC address just below.
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");
        titleBar.setBackFinish(this);
        // Registering before sending lets the settings reply reach onMessage.
        Mqtt.getInstance().addMqttCallback(this);
        Mqtt.getInstance().sendCmd(bean.getMacAddress(),CmdTag.CMD_CONFIG_SETTING,CmdTag.PARAM_SETTING_VOICE);
    }

    @Override
    public void onMessage(String topic, String message) {
        if (topic.startsWith(Mqtt.TOPIC_STATE)) {
            // A local copy: a later state message must not replace what the labels read.
            final MqSettingModel model = new Gson().fromJson(message, MqSettingModel.class);
            if (model.getCmd() == CmdTag.CMD_CONFIG_SETTING) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A volume of 50 in the reply shows as "50%".
                        tvVol.setText(model.getParam().getVoice().getVolume() + "%");
                        tvVoice.setText(model.getParam().getVoice().getAudioName());
                    }
                });
            }
        }
    }
}
