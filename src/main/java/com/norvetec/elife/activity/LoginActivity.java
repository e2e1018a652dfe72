/*
 * Runs the sign-in screen, which has two ways in: a phone or email plus password form, and WeChat
 * authorization through UMShareAPI. Each path builds a parameter map of the account, device and
 * push registration data plus the selected area code, and sends it through HTTPHelper. Both
 * replies come back to onNext, which tells them apart by request code and hands a successful
 * UserBean to loginSuccess. The shared areaBean comes from Setting and is re-read whenever a
 * REFRESH_AREA event arrives. mapWx keeps the WeChat profile for the bind-phone step.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.norvetec.elife.utils.SHA1Utils;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends ElActivity implements View.OnClickListener, ResultSubscriber.OnResultListener {
    @BindView(R.id.cb_register)
    CheckBox cbRegister;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Tracks which state the eye toggle will switch away from. It starts false, so the first tap
     * shows the password.
     */
    private boolean isEye;
    @BindView(R.id.ll_read)
    LinearLayout llRead;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_foget)
    TextView tvFoget;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    /**
     * Holds the map from the last completed WeChat authorization; onNext reads its uid, name and
     * iconurl when it opens BindPhoneActivity.
     */
    private Map<String, String> mapWx;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    /**
     * The current area, shared by the hint choice, the WeChat login and the password login; it
     * supplies countryCode to both requests.
     */
    private CountryBean areaBean;

    @Override
    public void initView() {
        super.initView();
        refreshArea();


        // A transparent highlight stops the pressed link from painting a colored background over
        // the policy text.
        tvPolicy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getResources().getString(R.string.READ_PROTOCOL_AND_PRIVACY));
        // The links cover the agreement's and the policy's names in the shown language's text.
        if ("zh".equals(Setting.getInstance().getLanguage())) {
            spannableString.setSpan(new FirstClick(), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SecondClick(), 14, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new FirstClick(), 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SecondClick(), 49, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the links would not react.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(spannableString);

    }

    /**
     * Reads the area from Setting and updates the label and input hint. Only the code "+86" gets
     * the phone hint; every other area gets the email hint. The account field is still sent as
     * both phone and email.
     */
    private void refreshArea() {
        areaBean = Setting.getInstance().getAreaBean();
        tvCountry.setText(areaBean.getName());
        if (areaBean.getCode().equals("+86")) {
            etPhone.setHint(R.string.INPUT_PHONE);
        } else {
            etPhone.setHint(R.string.INPUT_EMAIL);
        }
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        switch (message.getTag()) {
            // Re-reads the area so the label, the hint and the countryCode used by later logins
            // all follow the new choice.
            case EventAction.REFRESH_AREA:

                refreshArea();
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login1;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Asks UMShareAPI for the WeChat profile. On success it stores the profile map and sends a
     * third-party login keyed by the returned uid. The reply arrives in onNext under LOGIN_THIRD.
     */
    private void loginWx() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //授权开始的回调
                Log.d(TAG, "onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                //授权成功
                Log.d(TAG, "onComplete: ");
                // Saved before the request so that a bind-phone reply in onNext can still read the
                // WeChat uid, name and avatar URL.
                mapWx = map;
                Map<String, Object> params = new HashMap<>();
                params.put("thirdType", "1");
                params.put("thirdUuid", map.get("uid"));
                params.put("deviceName", Build.MODEL);
                params.put("registrationId", JPushInterface.getRegistrationID(LoginActivity.this));
                params.put("coreVersion", "" + Build.VERSION.SDK_INT);
                params.put("systemVersion", Build.BRAND);
                params.put("countryCode", areaBean.getCode());
                HTTPHelper.getInstance().thirdLogin(params, RequestAction.LOGIN_THIRD, LoginActivity.this);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                //授权失败
                showShortToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                //授权取消的回调
                Log.d(TAG, "onCancel: ");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 这个回调必须要回调
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Flips the password field between hidden and visible and swaps the eye icon to match, then
     * inverts isEye. Example: isEye false → visible text, eyes-on icon, isEye becomes true; the
     * next tap hides it again.
     */
    private void setEye() {
        if (isEye) {
            ivEye.setImageResource(R.mipmap.icon_login_eyes_off);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type can move the cursor, so the selection is put back at the end
            // of the typed text.
            etPwd.setSelection(etPwd.getText().toString().length());
        } else {
            ivEye.setImageResource(R.mipmap.icon_login_eyes_on);
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
        }
        isEye = !isEye;
    }



    /**
     * Validates the form in a fixed order and stops at the first failure with a toast: empty
     * account, empty password, password length, unchecked agreement box. Example: a 5-character
     * password fails, 6 through 18 pass, 19 fails.
     */
    private void goLogin() {
        String account = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();

        if (account.isEmpty()) {
            showShortToast(getString(R.string.ERROR_PHONE_FORMAT));
            return;
        }
        if (pwd.isEmpty()) {
            showShortToast(getResources().getString(R.string.ERROR_PASSWORD_EMPTY));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 18) {
            showShortToast(getResources().getString(R.string.ERROR_PASSWORD_LENGTH));
            return;
        }
        if (!cbRegister.isChecked()) {
            showShortToast(getResources().getString(R.string.ERROR_PROTOCOL_AND_PRIVACY));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The same text is sent as both phone and email, so the server can take either form from
        // one field.
        map.put("phone", account);
        map.put("email", account);
        // The plain password is never put in the map; only the value returned by
        // SHA1Utils.encryptToSHA is sent.
        map.put("password", SHA1Utils.encryptToSHA(pwd));
        map.put("deviceName", Build.MODEL);
        map.put("registrationId", JPushInterface.getRegistrationID(this));
        map.put("coreVersion", "" + Build.VERSION.SDK_INT);
        map.put("systemVersion", Build.BRAND);
        map.put("countryCode", areaBean.getCode());
        HTTPHelper.getInstance().login(map, RequestAction.LOGIN, this);
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        BaseModel baseModel = (BaseModel) model;
        // handleHttpData decides success. Both login kinds return a UserBean and end in
        // loginSuccess.
        if (handleHttpData(baseModel)) {
            switch (requestCode) {
                case RequestAction.LOGIN:
                    UserBean userBean = (UserBean) model;
                    loginSuccess(userBean);
                    break;
                case RequestAction.LOGIN_THIRD:
                    userBean = (UserBean) model;
                    loginSuccess(userBean);
                    break;
            }
        } else {
            // A failed reply with code "10900" opens BindPhoneActivity and passes the WeChat uid,
            // name and avatar URL taken from mapWx.
            if (baseModel.getCode().equals("10900")) {
                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                intent.putExtra("thirdUuid", mapWx.get("uid"));
                intent.putExtra("nickName", mapWx.get("name"));
                intent.putExtra("headUrl", mapWx.get("iconurl"));
                startActivity(intent);
            }

        }
    }

    /**
     * Saves the user through User, opens MainActivity, and finishes this screen so Back does not
     * return to the login form.
     */
    private void loginSuccess(UserBean userBean) {
        showShortToast(getResources().getString(R.string.LOGIN_SUCCESS));
        User.getInstance().login(userBean);

        startNewActivity(LoginActivity.this, MainActivity.class);
        finish();
    }

    @OnClick({R.id.btn_login, R.id.tv_country, R.id.iv_eye, R.id.tv_register, R.id.tv_foget, R.id.iv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                goLogin();
                break;
            case R.id.tv_country:
                startNewActivity(this, AreaSelectActivity.class);
                break;
            case R.id.iv_eye:
                setEye();
                break;
            case R.id.tv_register:
                startNewActivity(LoginActivity.this, RegisterActivity.class);
                break;
            case R.id.tv_foget:
                // "Forgot password" reuses RegisterActivity, with the isForget extra set to true.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("isForget", true);
                startActivity(intent);
                break;
            case R.id.iv_wx:
                loginWx();
                break;
        }
    }

    /**
     * Click target for the first link span. It opens WebviewActivity with a url extra chosen by
     * the current language: one page for "zh", another for every other language.
     */
    private class FirstClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
            if ("zh".equals(Setting.getInstance().getLanguage())) {
                intent.putExtra("url", "https://admin.app.example/security/user_agreement.html");

            } else {
                intent.putExtra("url", "https://admin.app.example/security/en/user_agreement.html");

            }
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the color is set and super is not called, so the link is drawn without
            // ClickableSpan's default underline.
            ds.setColor(Color.parseColor("#CCE02020"));
        }
    }

    /**
     * Click target for the second link span; it follows the same language rule as FirstClick but
     * with a different page.
     */
    private class SecondClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
            if ("zh".equals(Setting.getInstance().getLanguage())) {
                intent.putExtra("url", "https://admin.app.example/security/privacy_policy.html");

            } else {
                intent.putExtra("url", "https://admin.app.example/security/en/privacy_policy.html");

            }
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#CCE02020"));
        }
    }
}
