/*
 * Changes the logged-in user's password after a verification code. initView reads the login name,
 * email and area from User. getCode sends them to request a code and runs a 60-second resend
 * countdown. changePwd checks the input, hashes the new password and calls resetPwd. When the
 * reset succeeds, onNext requests logout, clears the local login and returns to LoginActivity; the
 * eye icon switches the password field between masked and visible.
 */
package com.norvetec.elife.activity;

import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.utils.SHA1Utils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.network.IModel;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePwdVerifyActivity extends ElActivity {


    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_pwd_verify;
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
        titleBar.setBackFinish(this);
        // phone holds the login name, which can be an email address; an "@" in it selects the
        // email wording for the prompt.
        phone = User.getInstance().getUserInfo().getLoginName();
        email = User.getInstance().getUserInfo().getEmail();
        if (phone.contains("@")) {
            tvPhone.setText(getResources().getString(R.string.SMS_CODE_TIP) + getResources().getString(R.string.EMAIL) + " " + phone);
        } else {
            tvPhone.setText(getResources().getString(R.string.SMS_CODE_TIP) + getResources().getString(R.string.PHONE) + " " + phone);
        }
        // The area stored on User is sent as countryCode with both the code request and the reset
        // request.
        area = User.getInstance().getArea();
    }

    private String phone;
    private String email;
    private String area;
    /**
     * Set by getCode and cancelled in onDestroy so that no ticks run after the screen closes.
     */
    private CountDownTimer timer;

    private void changePwd() {

        String pwd = etPwd.getText().toString();
        String yzm = etYzm.getText().toString();

        // The password length is checked before the code, so a 5-character password such as
        // "abc12" gets the length toast even when the code is empty too.
        if (pwd.length() < 6) {
            showShortToast(getResources().getString(R.string.ERROR_PASSWORD_LENGTH));
            return;
        }

        if (yzm.isEmpty()) {
            showShortToast(getResources().getString(R.string.ERROR_CODE_EMPTY));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("email", email);
        // The typed password is not placed in the map; only the value returned by
        // SHA1Utils.encryptToSHA is sent.
        map.put("password", SHA1Utils.encryptToSHA(pwd));
        map.put("verifyCode", yzm);
        map.put("countryCode", area);
        HTTPHelper.getInstance().resetPwd(map, RequestAction.RESET_PWD, this);

    }

    /**
     * Sends phone, email and area without checking the input. It then counts down 60 seconds,
     * showing GET_CODE_AGAIN with whole seconds left, e.g. "(42)", and puts GET_YZ_CODE back when
     * the countdown ends.
     */
    private void getCode() {


        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("email", email);
        map.put("countryCode", area);
        HTTPHelper.getInstance().getCode(map, RequestAction.GET_CODE, this);
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvYzm.setEnabled(false);
                tvYzm.setText(getResources().getString(R.string.GET_CODE_AGAIN) + "(" + millisUntilFinished / 1000 + ")");
                tvYzm.setTextColor(getResources().getColor(R.color.c_main_60));
            }

            @Override
            public void onFinish() {
                tvYzm.setEnabled(true);
                tvYzm.setText(getResources().getString(R.string.GET_YZ_CODE));
                tvYzm.setTextColor(getResources().getColor(R.color.c_main));
            }

        }

                .start();
    }

    @Override
    public void onNext(IModel model, int requestCode) {

        BaseModel baseModel = (BaseModel) model;
        // If handleHttpData reports failure, the reply is dropped; after that, only RESET_PWD is
        // acted on.
        boolean handle = handleHttpData(baseModel);
        if (!handle) {
            return;
        }
        switch (requestCode) {
            case RequestAction.RESET_PWD:
                showShortToast(baseModel.getMsg());
                // The logout request, the local logout and the move to the login screen follow
                // each other at once. The LOGOUT reply later reaches onNext but matches no case.
                HTTPHelper.getInstance().logout(RequestAction.LOGOUT, this);
                User.getInstance().loginOut();
                startNewActivity(this, LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * False while the password is masked; it starts false and each tap on the eye icon flips it.
     */
    private boolean isEye;

    @OnClick({R.id.btn_register, R.id.iv_eye, R.id.tv_yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                changePwd();
                break;
            case R.id.iv_eye:
                // Each branch swaps the eye icon and the input type, then moves the cursor back to
                // the end of the text after the input type change.
                if (isEye) {
                    ivEye.setImageResource(R.mipmap.icon_login_eyes_off);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPwd.setSelection(etPwd.getText().toString().length());
                } else {
                    ivEye.setImageResource(R.mipmap.icon_login_eyes_on);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPwd.setSelection(etPwd.getText().toString().length());
                }
                isEye = !isEye;
                break;
            case R.id.tv_yzm:
                getCode();
                break;

        }
    }
}
