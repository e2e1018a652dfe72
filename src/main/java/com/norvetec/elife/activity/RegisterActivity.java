/*
 * One screen serves both sign-up and password reset, switched by the "isForget" intent extra read
 * in initView. The user enters a phone number or email, requests a verification code, then
 * submits. goRegisterOrReset validates the input, hashes the password and calls either the
 * register or the reset endpoint. Replies arrive in onNext keyed by request code: a successful
 * register logs the user in and opens MainActivity, while a reset just closes the screen. The
 * selected country comes from Setting and is reloaded when an area event arrives on the event bus.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norvetec.elife.utils.SHA1Utils;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

import java.util.HashMap;

/**
 * 用户注册 / 忘记密码
 **/
public class RegisterActivity extends ElActivity implements View.OnClickListener {

  private ImageView iv_eye;
  /**
   * True while the password is shown as plain text; the eye icon toggles it.
   */
  private boolean isEye = false;
  private EditText et_phone;
  private EditText et_yzm;
  TextView tv_yzm;
  private EditText et_pwd;
  private ImageView iv_back;
  private Button btn_register;
  private CountryBean areaBean;
  private TextView tvPolicy;
  boolean isForget;
  CheckBox cb_register;
  TextView tv_title;
  private LinearLayout ll_read;
  TextView tv_country;
  /**
   * Countdown for the resend label, kept in a field so onDestroy can cancel it.
   */
  private CountDownTimer timer;

  @Override
  public void initView() {
    super.initView();
    iv_eye = $(R.id.iv_eye);
    iv_eye.setOnClickListener(this);

    et_phone = $(R.id.et_phone);
    et_yzm = $(R.id.et_yzm);
    tv_yzm = $(R.id.tv_yzm);
    et_pwd = $(R.id.et_pwd);
    iv_back = $(R.id.iv_back);
    tv_country = $(R.id.tv_country);
    btn_register = $(R.id.btn_register);
    cb_register = $(R.id.cb_register);
    tv_title = $(R.id.tv_title);
    ll_read = $(R.id.ll_read);
    tvPolicy = $(R.id.tv_policy);

    btn_register.setOnClickListener(this);
    tv_country.setOnClickListener(this);
    tv_yzm.setOnClickListener(this);
    iv_back.setOnClickListener(this);

    // Reset mode retitles the screen and button and hides the agreement row. goRegisterOrReset
    // also skips the agreement check in this mode.
    isForget = getIntent().getBooleanExtra("isForget", false);
    if (isForget) {
      tv_title.setText(getResources().getString(R.string.RESET_PASSWORD));
      btn_register.setText(getResources().getString(R.string.RESET_PASSWORD));
      ll_read.setVisibility(View.GONE);
    }
    // Loads the country before any request, since getCode and goRegisterOrReset both read
    // areaBean's code.
    refreshArea();

    // A transparent highlight stops a tapped link from showing a colored background.
    tvPolicy.setHighlightColor(getResources().getColor(android.R.color.transparent));
    SpannableStringBuilder spannableStr = new SpannableStringBuilder(getResources().getString(R.string.READ_PROTOCOL_AND_PRIVACY));
    // The span offsets are fixed character positions in the localized READ_PROTOCOL_AND_PRIVACY
    // string, with one pair for Chinese and one for every other language. Editing that string's
    // text means these offsets must move too, and an offset past the string's end makes setSpan
    // throw.
    if ("zh".equals(Setting.getInstance().getLanguage())) {
      spannableStr.setSpan(new FirstClick(), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStr.setSpan(new SecondClick(), 14, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      spannableStr.setSpan(new FirstClick(), 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStr.setSpan(new SecondClick(), 49, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // 设置ClickableSpan 响应点击事件，必须调用setMovementMethod方法
    tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    // 设置文本
    tvPolicy.setText(spannableStr);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_eye:
        // Resetting the selection to the text length keeps the cursor at the end after the input
        // type changes.
        if (isEye) {
          iv_eye.setImageResource(R.mipmap.icon_login_eyes_off);
          et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          et_pwd.setSelection(et_pwd.getText().toString().length());
        } else {
          iv_eye.setImageResource(R.mipmap.icon_login_eyes_on);
          et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          et_pwd.setSelection(et_pwd.getText().toString().length());
        }
        isEye = !isEye;
        break;
      case R.id.tv_yzm:
        getCode();
        break;
      case R.id.tv_country:
        startNewActivity(this, AreaSelectActivity.class);
        break;
      case R.id.btn_register:
        goRegisterOrReset();
        break;
    }
  }

  private void getCode() {
    // Only emptiness is checked. The same text is sent under both the phone and email keys,
    // together with the country code and the device model, SDK level and brand.
    String phone = et_phone.getText().toString();
    if (phone.isEmpty()) {
      showShortToast(getString(R.string.ERROR_PHONE_FORMAT));
      return;
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("phone", phone);
    map.put("email", phone);
    map.put("countryCode", areaBean.getCode());
    map.put("deviceName", Build.MODEL);
    map.put("coreVersion", Build.VERSION.SDK_INT + "");
    map.put("systemVersion", Build.BRAND);
    HTTPHelper.getInstance().getCode(map, RequestAction.GET_CODE, this);

    // The 60-second countdown with 1-second ticks starts as soon as the request is sent, not when
    // the reply arrives. Each tick disables the label and shows the whole seconds left; for
    // example, 45000 ms left shows "(45)". onFinish re-enables the label and restores its text.
    timer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        tv_yzm.setEnabled(false);
        tv_yzm.setText(getResources().getString(R.string.GET_CODE_AGAIN) + "(" + millisUntilFinished / 1000 + ")");
        tv_yzm.setTextColor(getResources().getColor(R.color.c_main_60));
      }

      @Override
      public void onFinish() {
        tv_yzm.setEnabled(true);
        tv_yzm.setText(getResources().getString(R.string.GET_YZ_CODE));
        tv_yzm.setTextColor(getResources().getColor(R.color.c_main));
      }
    }.start();
  }

  @Override
  public void onEventBus(EventMessage event) {
    super.onEventBus(event);
    // 地区选择后刷新
    if (event.getTag() == EventAction.REFRESH_AREA) {
      refreshArea();
    }
  }

  /**
   * Reads the selected area from Setting. The "+86" code switches the input hint to a phone
   * number; any other code switches it to email.
   */
  private void refreshArea() {
    areaBean = Setting.getInstance().getAreaBean();
    tv_country.setText(areaBean.getName());
    if (areaBean.getCode().equals("+86")) {
      et_phone.setHint(R.string.INPUT_PHONE);
    } else {
      et_phone.setHint(R.string.INPUT_EMAIL);
    }
  }

  private void goRegisterOrReset() {
    String phone = et_phone.getText().toString();
    String code = et_yzm.getText().toString();
    String pwd = et_pwd.getText().toString();
    if (phone.isEmpty()) {
      showShortToast(getString(R.string.ERROR_PHONE_FORMAT));
      return;
    }
    if (code.isEmpty()) {
      showShortToast(getResources().getString(R.string.ERROR_CODE_EMPTY));
      return;
    }
    if (pwd.isEmpty()) {
      showShortToast(getResources().getString(R.string.ERROR_PASSWORD_EMPTY));
      return;
    }
    // Length is counted in chars and must be 6 to 18 inclusive, so a 5-char password is rejected
    // and an 18-char one is accepted.
    if (pwd.length() < 6 || pwd.length() > 18) {
      showShortToast(getResources().getString(R.string.ERROR_PASSWORD_LENGTH));
      return;
    }
    // The agreement box must be checked only when registering; in reset mode its row is hidden, so
    // the check is skipped.
    if (!cb_register.isChecked() && !isForget) {
      showShortToast(getResources().getString(R.string.ERROR_PROTOCOL_AND_PRIVACY));
      return;
    }

    HashMap<String, String> map = new HashMap<>();
    map.put("phone", phone);
    // Only the SHA-1 digest from SHA1Utils goes into the map, not the typed password.
    map.put("password", SHA1Utils.encryptToSHA(pwd));
    map.put("verifyCode", code);
    map.put("email", phone);
    map.put("countryCode", areaBean.getCode());
    // The push registration ID from JPushInterface is sent with both register and reset requests.
    map.put("registrationId", JPushInterface.getRegistrationID(this));
    if (isForget) {
      HTTPHelper.getInstance().resetPwd(map, RequestAction.RESET_PWD, this);
    } else {
      HTTPHelper.getInstance().userRegister(map, RequestAction.USER_REGISTER, this);
    }
  }

  @Override
  public void onNext(IModel model, int requestCode) {
    BaseModel base = (BaseModel) model;
    // handleHttpData decides success from the BaseModel; only after that is the request code
    // matched to the call that sent it.
    if (handleHttpData(base)) {
      if (requestCode == RequestAction.GET_CODE) {
        showShortToast(getResources().getString(R.string.SEND_SUCCESS));
      } else if (requestCode == RequestAction.USER_REGISTER) {
        showShortToast(getResources().getString(R.string.REGISTER_SUCCESS));
        // The register reply is cast to UserBean, so it must arrive parsed as that type.
        UserBean bean = (UserBean) model;
        User.getInstance().login(bean);
        startNewActivity(this, MainActivity.class);
        finish();
      } else if (requestCode == RequestAction.RESET_PWD) {
        showShortToast(getResources().getString(R.string.RESET_SUCCESS));
        finish();
      }

    }
  }

  @Override
  protected int initLayout() {
    return R.layout.activity_register1;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // timer stays null until the first code request, hence the check.
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Clickable span over the user agreement words. It opens the agreement in WebviewActivity using
   * the same language rule as PolicyActivity.
   */
  private class FirstClick extends ClickableSpan {

    @Override
    public void onClick(View textView) {
      Intent intentFuwu = new Intent(RegisterActivity.this, WebviewActivity.class);
      if ("zh".equals(Setting.getInstance().getLanguage())) {
        intentFuwu.putExtra("url", "https://docs.app.example/security/user_agreement.html");
      } else {
        intentFuwu.putExtra("url", "https://docs.app.example/security/en/user_agreement.html");
      }
      startActivity(intentFuwu);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(Color.parseColor("#CCE02020"));
    }
  }

  /**
   * Same as FirstClick, but for the privacy statement words.
   */
  private class SecondClick extends ClickableSpan {
    @Override
    public void onClick(View textView) {
      Intent intentYinsi = new Intent(RegisterActivity.this, WebviewActivity.class);
      if ("zh".equals(Setting.getInstance().getLanguage())) {
        intentYinsi.putExtra("url", "https://docs.app.example/security/privacy_policy.html");
      } else {
        intentYinsi.putExtra("url", "https://docs.app.example/security/en/privacy_policy.html");
      }
      startActivity(intentYinsi);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(Color.parseColor("#CCE02020"));
    }
  }
}
