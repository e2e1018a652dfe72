/*
 * Binds LoginActivity's views for Butter Knife's Unbinder. The constructor looks up each required
 * view in the given root and casts it into the activity's field. It attaches a debouncing click
 * listener that forwards to onViewClicked on six of those views and keeps references to them.
 * unbind reverses all of this: it nulls the activity's fields and detaches the listeners. Calling
 * unbind a second time throws.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a repeated call.
   */
  private LoginActivity target;

  private View tvCountryClickView;

  private View ivEyeClickView;

  private View btnLoginClickView;

  private View tvRegisterClickView;

  private View tvFogetClickView;

  private View ivWxClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the layout must already be set when this runs or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or has the
    // wrong type, rather than leaving the field null.
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // The clickable views are looked up once, then cast for the field and kept for their listener,
    // so unbind can detach the same View later.
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onViewClicked'");
    target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    tvCountryClickView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one fast double tap cannot start
    // two logins or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRead = Utils.findRequiredViewAsType(source, R.id.ll_read, "field 'llRead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foget, "field 'tvFoget' and method 'onViewClicked'");
    target.tvFoget = Utils.castView(view, R.id.tv_foget, "field 'tvFoget'", TextView.class);
    tvFogetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
    target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    ivWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later call to unbind fail here before it touches fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbRegister = null;
    target.tvPolicy = null;
    target.tvLogin = null;
    target.tvCountry = null;
    target.ivCountry = null;
    target.etPhone = null;
    target.etPwd = null;
    target.ivEye = null;
    target.btnLogin = null;
    target.llRead = null;
    target.tvRegister = null;
    target.tvFoget = null;
    target.ivWx = null;
    target.llDevice = null;

    // Detaching each listener stops clicks from reaching the activity after binding ends, and
    // nulling the view drops the reference.
    tvCountryClickView.setOnClickListener(null);
    tvCountryClickView = null;
    ivEyeClickView.setOnClickListener(null);
    ivEyeClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    tvFogetClickView.setOnClickListener(null);
    tvFogetClickView = null;
    ivWxClickView.setOnClickListener(null);
    ivWxClickView = null;
  }
}
