/*
 * Collects the Wi-Fi name and password, stores them in Device for later connection steps, then
 * opens ConfigWayActivity. The name is prefilled from the phone's current connection when that is
 * known and not 5 GHz. It can also be picked from PopupWifi's scan list or typed. The eye icon
 * toggles whether the password shows.
 */
package com.norvetec.elife.activity.connect;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.popup.PopupWifi;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.utils.WifiUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * Picks the home Wi-Fi the robot will join (2.4 GHz only) and its password; ConnectActivity sends
 * both to the robot.
 */
public class SelectWifiActivity extends ElActivity implements View.OnClickListener {

    private EditText etSsid;
    private EditText etPwd;
    private ImageView ivEye;
    /**
     * false while the password is hidden; flipped on each eye tap.
     */
    private boolean isEye;

    @Override
    protected int initLayout() {
        return R.layout.activity_select_wifi;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        etSsid = $(R.id.et_ssid);
        etPwd = $(R.id.et_pwd);
        ivEye = $(R.id.iv_eye);
        // The phone's current network is offered first, unless it is a 5 GHz one.
        WifiInfo info = WifiUtils.getInstance(this).getMeInfo();
        // getSSID wraps the name in double quotes, which are stripped; null becomes empty.
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        // Android reports "<unknown ssid>" when the name can't be read. The frequency is in MHz,
        // so 2.4 GHz channels (about 2412 to 2484) pass and 5 GHz ones (5000 and up) don't.
        if (!ssid.equals("<unknown ssid>") && info.getFrequency() <= 4800) {
            etSsid.setText(ssid);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iv_wifi_list).setOnClickListener(this);
        ivEye.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wifi_list: {
                // PopupWifi ignores taps on 5 GHz networks.
                PopupWifi popupWifi = new PopupWifi(this, WifiUtils.getInstance(this).getWifiInfos());
                popupWifi.setOnSelectListener(new PopupWifi.OnSelectListener() {
                    @Override
                    public void onSelect(ScanResult info) {
                        // The name comes from the tapped scan result as is.
                        etSsid.setText(info.SSID);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                // The popup is anchored to the SSID row.
                popupWifi.show(findViewById(R.id.ll_ssid));
            }
            break;
            case R.id.iv_eye: {
                if (isEye) {
                    ivEye.setImageResource(R.mipmap.icon_login_eyes_off);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivEye.setImageResource(R.mipmap.icon_login_eyes_on);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end after the input type change.
                etPwd.setSelection(etPwd.getText().length());
                isEye = !isEye;
            }
            break;
            case R.id.tv_next: {
                String ssid = etSsid.getText().toString().trim();
                // An empty name stops here; an empty password is allowed and stored as is.
                if (ssid.isEmpty()) {
                    showShortToast(getString(R.string.pr_ssid_empty));
                    return;
                }
                Device.getInstance().setSsid(ssid);
                // The password is stored untrimmed, since spaces can be part of it.
                Device.getInstance().setWifiPwd(etPwd.getText().toString());
                startActivity(new Intent(this, ConfigWayActivity.class));
            }
            break;
        }
    }
}
