/*
 * Runs the pairing of a device while the phone sits on the device's hotspot. initView registers
 * this activity for MQTT events and sends the stored Wi-Fi SSID and password, the login name,
 * server addresses, country and time zone as JSON over a socket to the stored gateway; the socket
 * callbacks step the progress bar through 20, 25 and 40. Once the device replies with its MAC,
 * WifiUtils is asked after ten seconds to switch to the stored SSID, and a 118-second countdown
 * starts. An MQTT online message carrying that MAC ends in configSuccess; the countdown running
 * out closes the socket and opens the failure screen.
 */
package com.norvetec.elife.activity.connect;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.mqtt.MqConnectModel;
import com.norvetec.elife.model.mqtt.MqOnOffModel;
import com.norvetec.elife.receiver.NetWorkStateReceiver;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.socket.SocketManager;
import com.norvetec.elife.utils.WifiUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.percenview.PercentView;
import com.google.gson.Gson;
import com.ty.baselibrary.utils.Logw;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ConnectActivity extends ElActivity implements Mqtt.OnMqttCallback {


    @BindView(R.id.iv_connect_0)
    ImageView ivConnect0;
    @BindView(R.id.tv_connect_0)
    TextView tvConnect0;
    @BindView(R.id.iv_connect_1)
    ImageView ivConnect1;
    @BindView(R.id.tv_connect_1)
    TextView tvConnect1;
    @BindView(R.id.iv_connect_2)
    ImageView ivConnect2;
    @BindView(R.id.tv_connect_2)
    TextView tvConnect2;
    @BindView(R.id.percent)
    PercentView percent;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    //配网超时倒计时
    private CountDownTimer timer;
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Set from the device's socket reply; until then MQTT connects subscribe nothing and on/off
     * messages are ignored.
     */
    private String macAddress;
    private String json;

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
        // Registered before the socket starts and removed in configSuccess, at the timeout or on
        // destroy. Each MQTT connect or message until then reaches this activity.
        Mqtt.getInstance().addMqttCallback(this);
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }

        //连接socket

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager gives a lowercase ISO country code for the current network, which is
        // upper-cased before sending.
        String countryCode = manager.getNetworkCountryIso();

        Device device = Device.getInstance();
        // Gson turns the map into one JSON object; every value is a String except timeZone, which
        // is an Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "" + User.getInstance().getUserInfo().getLoginName());
        map.put("ssid", device.getSsid());
        map.put("password", device.getWifiPwd());
        map.put("qrCode", device.getModel().getData().getQrCode());
        map.put("configSerial", device.getSequenceCode());
        map.put("urlHttp", Setting.getInstance().getAreaBean().getHost());
        map.put("urlMq", Setting.getInstance().getAreaBean().getMqtt());
        map.put("userMq", "appuser");
        map.put("passwordMq", "YOUR_MQTT_PASSWORD");
        map.put("portMq", "" + Setting.getInstance().getAreaBean().getPort());
        map.put("country", countryCode.toUpperCase());
        // The raw UTC offset in milliseconds becomes minutes and then whole hours, truncating
        // toward zero and ignoring daylight saving: UTC+5:30 gives 19800000 / 60000 = 330, then
        // 330 / 60 = 5.
        map.put("timeZone", TimeZone.getDefault().getRawOffset() / 60000 / 60);
        map.put("protocolVersion", "1.0");
        json = new Gson().toJson(map);
        // Each callback that touches views posts that work with runOnUiThread so it runs on the
        // main thread whichever thread the socket calls back on.
        SocketManager.getInstance().connect(this, json, Device.getInstance().getGateWay(), new SocketManager.OnSocketCallback() {
            @Override
            public void onConnected() {
                ConnectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivConnect0.setImageResource(R.mipmap.icon_connect_ok);
                        tvConnect0.setText(getResources().getString(R.string.CONNECT_DEVICE_SUCCESS));
                        nowPercent = 20;
                        percent.setPercent(nowPercent);
                    }
                });
            }

            @Override
            public void onSend(String json) {
                ConnectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivConnect1.setImageResource(R.mipmap.icon_connect_ok);
                        tvConnect1.setText(getResources().getString(R.string.SEND_INFO_TO_DEVICE_SUCCESS));
                        nowPercent = 25;
                        percent.setPercent(nowPercent);
                    }
                });
            }

            @Override
            public void onReceive(String json) {
                MqConnectModel model = new Gson().fromJson(json, MqConnectModel.class);
                // macAddress is stored first so the MQTT callbacks from here on can match this
                // device.
                macAddress = model.getMacAddress();

                // Switches back to the network whose credentials were just sent, ten seconds after
                // the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WifiUtils.getInstance(ConnectActivity.this).changeWifi(Device.getInstance().getSsid(), Device.getInstance().getWifiPwd(), false);
                    }
                }, 1000 * 10);
                Log.d(TAG, "onReceive: change wifi");
                ConnectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        //开始倒计时
                        nowPercent = 40;
                        percent.setPercent(nowPercent);
                        // Runs 118 s with a tick each second; each tick maps the seconds left to
                        // 99 minus half of them with integer division: 60000 ms left gives 99 - 30
                        // = 69 and 1000 ms gives 99 - 0 = 99, so the bar reaches 100 only through
                        // configSuccess.
                        timer = new CountDownTimer(1000 * 118, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                nowPercent = (int) (99 - (millisUntilFinished / 1000) / 2);
                                percent.setPercent(nowPercent);
                            }

                            @Override
                            public void onFinish() {
                                // Pairing has ended: a late online message opens no success screen.
                                SocketManager.getInstance().close();
                                Mqtt.getInstance().removeMqttCallback(ConnectActivity.this);
                                //开启失败页面
                                startNewActivity(ConnectActivity.this, ConnectFailedActivity.class);
                            }
                        };
                        timer.start();
                    }
                });

            }
        });


    }

    /**
     * Cancelling the timer keeps onFinish from opening the failure screen after this one is gone;
     * the socket is closed as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        SocketManager.getInstance().close();
    }

    //当前进度
    int nowPercent = 0;

    /**
     * Redraws the bar from nowPercent, the current progress, whenever the screen returns to the
     * foreground; a value of 100 there also marks pairing as finished for configSuccess.
     */
    @Override
    protected void onResume() {
        super.onResume();
        percent.setPercent(nowPercent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_connect;
    }

    /**
     * 配置成功，进入添加成功界面
     */
    private void configSuccess() {
        // A second online message posted before the first one ran finds pairing done.
        if (nowPercent == 100) {
            return;
        }
        nowPercent = 100;
        //取消倒计时
        if (timer != null) {
            timer.cancel();
        }
        percent.setPercent(nowPercent);
        ivConnect2.setImageResource(R.mipmap.icon_connect_ok);
        tvConnect2.setText(getResources().getString(R.string.DEVICE_CONNECT_WIFI_SUCCESS));
        // Closing the socket and dropping the MQTT callback stop later messages from reaching
        // this screen.
        SocketManager.getInstance().close();
        Mqtt.getInstance().removeMqttCallback(this);
        //保存配网成功的wifi

        Setting.getInstance().setSsid(Device.getInstance().getSsid(), Device.getInstance().getWifiPwd());
        Intent intent = new Intent(ConnectActivity.this, ConnectSuccessActivity.class);
        // The MAC from the socket reply reaches the success screen as the "device_mac" extra.
        intent.putExtra("device_mac", macAddress);

        startActivity(intent);
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {
        // The device's MAC topic is subscribed only once the socket reply has set macAddress; a
        // connect that comes earlier subscribes nothing here.
        if (macAddress != null) {
            Log.d(TAG, "onConnected: socket对接成功 mac:" + macAddress);
            Mqtt.getInstance().subscribeMac(macAddress);
        }
    }

    @Override
    public void onMessage(String topic, String message) {
        // Only on/off topics are parsed; a message counts only when its MAC equals the one the
        // device sent and its online flag is set, and configSuccess then runs on the main thread.
        if (topic.startsWith(Mqtt.TOPIC_ONOFF)) {
            Log.d(TAG, "messageArrived: " + message);
            MqOnOffModel onOffModel = new Gson().fromJson(message, MqOnOffModel.class);
            Log.d(TAG, "mac: " + macAddress + "  model:" + onOffModel.getMacAddress());
            if (macAddress != null && onOffModel.getMacAddress().equals(macAddress)) {
                if (onOffModel.getParam().isOnLineFlag()) {
                    ConnectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            configSuccess();
                        }
                    });
                }
            }
        }
    }

}
