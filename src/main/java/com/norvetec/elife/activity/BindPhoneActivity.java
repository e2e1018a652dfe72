/*
 * Links a third-party login to a phone number. The uuid, nickname and avatar url arrive as intent
 * extras; the user requests an SMS code and then submits the phone number, the code, the country
 * code and device details to thirdLoginBind. The country code comes from the area stored in
 * Setting. Tapping the country opens AreaSelectActivity, whose REFRESH_AREA event makes this
 * screen reload the area. Server replies arrive in onNext, and a successful bind logs the user in
 * and opens MainActivity.
 */
package com.norvetec.elife.activity;

import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.CountryBean;
import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

import java.util.HashMap;

public class BindPhoneActivity extends ElActivity implements View.OnClickListener {


    /**
     * These views are looked up by id with $ in initView instead of through binding annotations.
     */
    TextView tv_country, tv_yzm;
    EditText et_phone, et_yzm;
    ImageView iv_back;
    Button btn_login;
    private CountryBean areaBean;
    private String uuid;
    private String nickName;
    private String headUrl;
    /**
     * Runs the resend countdown; it is cancelled in onDestroy so that no ticks touch views after
     * the activity is gone.
     */
    private CountDownTimer timer;

    @Override
    protected int initLayout() {
        return R.layout.activity_bind_phone1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void initView() {
        super.initView();

        tv_yzm = $(R.id.tv_yzm);
        et_phone = $(R.id.et_phone);
        btn_login = $(R.id.btn_login);
        tv_country = $(R.id.tv_country);
        iv_back = $(R.id.iv_back);
        et_yzm = $(R.id.et_yzm);
        // Loads areaBean before anything reads it; getCode and goBind both use areaBean.getCode().
        refreshArea();

        // A missing extra yields null, which is then put into the bind request map as is.
        uuid = getIntent().getStringExtra("thirdUuid");
        nickName = getIntent().getStringExtra("nickName");
        headUrl = getIntent().getStringExtra("headUrl");

    }

    @Override
    public void initListener() {
        super.initListener();
        btn_login.setOnClickListener(this);
        tv_yzm.setOnClickListener(this);
        tv_country.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                goBind();
                break;
            case R.id.tv_yzm:
                getCode();
                break;
            case R.id.tv_country:
                startNewActivity(this, AreaSelectActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void goBind() {
        String phone = et_phone.getText().toString();
        // Only an empty field is rejected here; any other text is passed to the server.
        if (phone.isEmpty()) {
            showShortToast(getResources().getString(R.string.ERROR_PHONE_FORMAT));
            return;
        }

        String smsCode = et_yzm.getText().toString();
        if (smsCode.isEmpty()) {
            showShortToast(getResources().getString(R.string.ERROR_CODE_EMPTY));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("thirdType", "1");
        map.put("thirdUuid", uuid);
        map.put("nickName", nickName);
        map.put("headUrl", headUrl);
        map.put("countryCode", areaBean.getCode());
        map.put("phone", phone);
        map.put("verifyCode", smsCode);
        map.put("deviceName", Build.MODEL);  //手机型号
        map.put("registrationId", JPushInterface.getRegistrationID(this)); //极光序列号
        // coreVersion carries the SDK level as a decimal string, e.g. 33 becomes "33", while
        // systemVersion carries Build.BRAND.
        map.put("coreVersion", Build.VERSION.SDK_INT + "");    //系统版本号
        map.put("systemVersion", Build.BRAND);   //手机品牌

        // The reply comes back through onNext tagged with LOGIN_THIRD_BIND.
        HTTPHelper.getInstance().thirdLoginBind(map, RequestAction.LOGIN_THIRD_BIND, this);
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);

        // Only REFRESH_AREA is acted on; it is sent when AreaSelectActivity saves a new area.
        switch (message.getTag()) {
            case EventAction.REFRESH_AREA:
                refreshArea();
                break;
        }
    }

    private void refreshArea() {
        areaBean = Setting.getInstance().getAreaBean();
        tv_country.setText(areaBean.getName());
    }

    /**
     * The code request and the 60-second countdown start together, without waiting for the reply.
     * Each tick shows whole seconds by integer division, e.g. 59500 ms left shows "(59)". onFinish
     * re-enables the button and restores its label.
     */
    private void getCode() {
        String phone = et_phone.getText().toString();
        if (phone.isEmpty()) {
            showShortToast(getResources().getString(R.string.ERROR_PHONE_FORMAT));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("countryCode", areaBean.getCode());
        map.put("deviceName", Build.MODEL);  //手机型号
        HTTPHelper.getInstance().getCode(map, RequestAction.GET_CODE, this);
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_yzm.setEnabled(false);
                tv_yzm.setText(getResources().getString(R.string.GET_YZ_CODE) + "(" + millisUntilFinished / 1000 + ")");
                tv_yzm.setTextColor(getResources().getColor(R.color.c_main_60));
            }

            @Override
            public void onFinish() {
                tv_yzm.setEnabled(true);
                tv_yzm.setText(getResources().getString(R.string.GET_YZ_CODE));
                tv_yzm.setTextColor(getResources().getColor(R.color.c_main));
            }

        }

                .start();
    }


    @Override
    public void onNext(IModel model, int requestCode) {
        super.onNext(model, requestCode);

        // handleHttpData decides whether the reply counts as a success; when it does not, nothing
        // more happens.
        BaseModel baseModel = (BaseModel) model;
        boolean handle = handleHttpData(baseModel);


        if (!handle) {
            return;
        }
        switch (requestCode) {
            case RequestAction.LOGIN_THIRD_BIND:
                // The bind reply is cast to UserBean, so this request must be answered with that
                // type. A GET_CODE reply matches no case and needs nothing further.
                UserBean bean = (UserBean) model;
                User.getInstance().login(bean);
                startNewActivity(this, MainActivity.class);
                // finish removes this screen so Back from MainActivity does not return to it.
                finish();
                break;
        }


    }
}
