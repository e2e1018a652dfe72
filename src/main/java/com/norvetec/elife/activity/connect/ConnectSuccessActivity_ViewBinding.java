/*
 * Binds ConnectSuccessActivity's five view fields and attaches debouncing click listeners to tv_ok
 * and iv_close. tv_ok has two handlers, so its listener calls the no-argument onViewClicked first
 * and then onViewClicked(View). iv_close calls only the View version, which switches on the id.
 * Both clickable views are kept so unbind can detach their listeners, and a second unbind throws.
 */
package com.norvetec.elife.activity.connect;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class ConnectSuccessActivity_ViewBinding implements Unbinder {
  private ConnectSuccessActivity target;

  private View tvOkView;

  private View ivCloseView;

  @UiThread
  public ConnectSuccessActivity_ViewBinding(ConnectSuccessActivity target) {
    // The decor view is the lookup root, so all five ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectSuccessActivity_ViewBinding(final ConnectSuccessActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    // One lookup serves the field and both methods, which is why the error message lists all
    // three.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk', method 'onViewClicked', and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The order is fixed here: first the empty handler, then the id switch, whose tv_ok case
        // sends the rename.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    // view is reused for iv_close; tvOkView already holds the first view for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so the id switch in onViewClicked(View) takes the iv_close case
        // and clears the typed name.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.etName = null;
    target.tvOk = null;
    target.ivClose = null;

    // Listeners are detached after the fields are nulled, so neither view keeps a reference to the
    // activity through its listener.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
