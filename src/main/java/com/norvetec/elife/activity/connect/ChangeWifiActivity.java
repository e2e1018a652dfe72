/*
 * Guides the user onto the device's own Wi-Fi hotspot before pairing. initView reads the default
 * AP prefix, shows the hint image and requests a pairing sequence code, which onNext stores in
 * model and in the Device singleton. The Wi-Fi and next buttons stay blocked until model is set.
 * Going to Wi-Fi settings returns through onActivityResult, which checks GPS before goNext; goNext
 * checks the current SSID and, on a match, saves the gateway and opens ConnectActivity.
 */
package com.norvetec.elife.activity.connect;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.StringModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.utils.WifiUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;

public class ChangeWifiActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_go_wifi)
    TextView tvGoWifi;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;

    /**
     * Set by the device-code reply; null means that reply has not arrived yet.
     */
    private StringModel model;
    // 默认ap热点
    private String ap;

    @Override
    public void initView() {
        // Reads through Device's model data, so that model must already be loaded when this screen
        // opens.
        ap = Device.getInstance().getModel().getData().getApPrefix();
        titleBar.setBackFinish(this);
        tvHint.setText(getString(R.string.PHONE_WIFI_TIP));
        Glide.with(this).load(Device.getInstance().getModel().getData().getWifiUrl()).into(ivWifi);
        HTTPHelper.getInstance().getDeviceCode(RequestAction.DEVICE_CODE, this);
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        if (handleHttpData((BaseModel) iModel)) {
            if (requestCode == RequestAction.DEVICE_CODE) {
                model = (StringModel) iModel;
                Device.getInstance().setSequenceCode(model.getData());
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_change_wifi;
    }

    @OnClick({R.id.tv_hint, R.id.tv_go_wifi, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint: {

            }
            break;
            case R.id.tv_go_wifi: {
                // model stays null until the sequence code arrives, so neither Wi-Fi settings nor
                // the pairing step can be opened before then.
                if (model == null) {
                    showShortToast(getResources().getString(R.string.connect_code_hint));
                    return;
                }
                // Opens the system Wi-Fi settings under request code 1000 so onActivityResult can
                // resume the flow when the user comes back.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 1000);
            }
            break;
            case R.id.tv_next: {
                if (model == null) {
                    showShortToast(getResources().getString(R.string.connect_code_hint));
                    return;
                }
                goNext();
            }
            break;
        }
    }

    private WifiInfo wifiMe;

    private void goNext() {
        //判断是否是已知ap热点，或者Cleaner设备热点
        wifiMe = WifiUtils.getInstance(this).getMeInfo();
        // Matching is case-insensitive and by substring, so quotes around the SSID don't matter:
        // "Cleaner_01" in quotes becomes "CLEANER_01" in quotes, which contains "CLEANER". The
        // gateway stored on a match is the address ConnectActivity opens its socket to.
        String ssid = wifiMe.getSSID().toUpperCase();
        if (ssid.contains(ap.toUpperCase()) || ssid.contains("Cleaner".toUpperCase())) {
            String gateWay = WifiUtils.getInstance(ChangeWifiActivity.this).getGateway();
            Device.getInstance().setGateWay(gateWay);
            startActivity(new Intent(ChangeWifiActivity.this, ConnectActivity.class));
        } else {
            showShortToast(getString(R.string.PHONE_WIFI_TIP));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from Wi-Fi settings is handled whatever resultCode is; goNext runs only when
        // the GPS provider is enabled, otherwise a location hint is shown.
        if (requestCode == 1000) {
            //判断是否开启了GPS定位
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                goNext();
            } else {
                showShortToast(getResources().getString(R.string.NO_LOCATE_AUTHORIZE_TIP));
            }

        }
    }
}
