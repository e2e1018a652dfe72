/*
 * Binds ChangePwdVerifyActivity's views and clicks. The constructor finds each required view in
 * the source view and stores it in the activity's field. It routes clicks on the register button,
 * eye icon and code button to the one onViewClicked method through ButterKnife's
 * DebouncingOnClickListener. unbind reverses this, clearing the activity's fields and the three
 * click listeners. It may run only once; a second call throws IllegalStateException.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 修改密码
 */
public class ChangePwdVerifyActivity_ViewBinding implements Unbinder {
  private ChangePwdVerifyActivity target;

  private View btnRegisterClickView;

  private View ivEyeClickView;

  private View tvYzmClickView;

  public ChangePwdVerifyActivity_ViewBinding(ChangePwdVerifyActivity target) {
    // With no source given, the activity's whole window decor view is searched, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdVerifyActivity_ViewBinding(final ChangePwdVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    // The view is kept so unbind can remove its listener later.
    btnRegisterClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm' and method 'onViewClicked'");
    target.tvYzm = Utils.castView(view, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
    tvYzmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.etPwd = null;
    target.etYzm = null;
    target.btnRegister = null;
    target.titleBar = null;
    target.tvPhone = null;
    target.ivEye = null;
    target.tvYzm = null;

    btnRegisterClickView.setOnClickListener(null);
    btnRegisterClickView = null;
    ivEyeClickView.setOnClickListener(null);
    ivEyeClickView = null;
    tvYzmClickView.setOnClickListener(null);
    tvYzmClickView = null;
  }
}
