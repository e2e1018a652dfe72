/*
 * Shows one device's details: hardware fields come from an HTTP request keyed by the device id,
 * and Wi-Fi fields arrive later over MQTT. initView reads the device from the launching intent and
 * registers for MQTT messages, and initValidata starts the HTTP request. onNext fills the text
 * views, then sends MQTT command 2 to the device's MAC address. onMessage fills the Wi-Fi views
 * when a state message with cmd 2 comes back.
 */
package com.norvetec.elife.activity.device;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.DeviceInfoModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqWifiModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.utils.DateUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.google.gson.Gson;
import com.ty.baselibrary.network.IModel;

public class DeviceInfoActivity extends ElActivity {

    /**
     * Read from the intent extra "device_bean"; initValidata and onNext both use it, so it has to
     * be set in initView before they run.
     */
    private HomeListModel.DataBean.ListBean bean;
    private TextView tv_info_0;
    private TextView tv_info_1;
    private TextView tv_info_2;
    private TextView tv_info_3;
    private TextView tv_info_4;
    private TextView tv_info_5;
    private TextView tv_info_6;
    private TextView tv_info_7;

    @Override
    public void initView() {
        TitleBarLayout titleBarLayout=$(R.id.titleBar);
        titleBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Cast straight to ListBean, so the sender must put a serialized object of exactly this
        // type under "device_bean".
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");

        tv_info_0= $(R.id.tv_info_0);
        tv_info_1= $(R.id.tv_info_1);
        tv_info_2= $(R.id.tv_info_2);
        tv_info_3= $(R.id.tv_info_3);
        tv_info_4= $(R.id.tv_info_4);
        tv_info_5= $(R.id.tv_info_5);
        tv_info_6= $(R.id.tv_info_6);
        tv_info_7= $(R.id.tv_info_7);
        // Registering makes this activity receive onMessage for incoming MQTT messages, including
        // the reply to the command sent from onNext.
        Mqtt.getInstance().addMqttCallback(this);
    }

    @Override
    public void initValidata() {
        // The response returns through onNext tagged with DEVICE_INFO, which is how it is matched
        // to this request.
        HTTPHelper.getInstance().getDeviceInfo(bean.getDeviceId(), RequestAction.DEVICE_INFO, this);
    }

    @Override
    public void onNext(IModel bm, int requestCode) {
        // handleHttpData decides whether the response is usable; only then is the model cast
        // according to the request code.
        if (handleHttpData((BaseModel) bm)) {
            if(requestCode==RequestAction.DEVICE_INFO){
                DeviceInfoModel model= (DeviceInfoModel)bm;
                tv_info_0.setText(model.getData().getDeviceModel());
                tv_info_1.setText(model.getData().getHardwarePlatform());
                tv_info_5.setText(model.getData().getMacAddress());
                tv_info_7.setText(model.getData().getQrCode());
                // The bind time is turned into a string by appending "" and formatted only on
                // Android N or later; on older versions tv_info_6 keeps the text set by the
                // layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_info_6.setText(DateUtils.stampToDateSS(model.getData().getBindTime()+""));
                }
                // cmd 2: ask the device for its Wi-Fi state
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), 2,"");

            }
        }
    }

    @Override
    public void onMessage(String topic, String msg) {
        // Only topics starting with TOPIC_STATE are handled. The JSON is parsed twice: first as
        // MqttBaseModel just to check cmd, then inside the UI runnable as MqWifiModel for the
        // Wi-Fi fields.
        if (topic.startsWith(Mqtt.TOPIC_STATE)){
            Gson gson = new Gson();
            MqttBaseModel baseModel = gson.fromJson(msg, MqttBaseModel.class
            );
            if (baseModel.getCmd() == 2) {
                Log.d(TAG, "onMessage: ");
                // View updates are posted to the UI thread, so they run there whichever thread
                // delivers the MQTT message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        MqWifiModel wifiModel = gson.fromJson(msg, MqWifiModel.class
                        );
                        tv_info_4.setText(wifiModel.getParam().getIpAddress());
                        tv_info_2.setText(wifiModel.getParam().getSsid());
                        String str = "";
                        // Strength 2 maps to STRONG and 1 to MIDDLE; any other value, such as 0 or
                        // 3, falls through to WEAK.
                        if (wifiModel.getParam().getStrength() == 2) {
                            str = getResources().getString(R.string.STRONG);
                        } else if (wifiModel.getParam().getStrength() == 1) {
                            str = getResources().getString(R.string.MIDDLE);
                        } else {
                            str = getResources().getString(R.string.WEAK);
                        }
                        tv_info_3.setText(str);
                    }
                });
            }

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_device_info;
    }
}
