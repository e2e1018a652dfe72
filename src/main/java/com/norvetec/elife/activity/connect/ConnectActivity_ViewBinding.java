/*
 * Binds ConnectActivity's title bar, percent view and three image-and-text pairs to views found by
 * id, and clears them again on unbind. Either constructor fills every field at once. Unbind nulls
 * the fields and the target reference, so a second unbind throws.
 */
package com.norvetec.elife.activity.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.percenview.PercentView;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target) {
    // The window's decor view is the lookup root, so every id below must be present somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", PercentView.class);
    target.ivConnect0 = Utils.findRequiredViewAsType(source, R.id.iv_connect_0, "field 'ivConnect0'", ImageView.class);
    target.tvConnect0 = Utils.findRequiredViewAsType(source, R.id.tv_connect_0, "field 'tvConnect0'", TextView.class);
    target.ivConnect1 = Utils.findRequiredViewAsType(source, R.id.iv_connect_1, "field 'ivConnect1'", ImageView.class);
    target.tvConnect1 = Utils.findRequiredViewAsType(source, R.id.tv_connect_1, "field 'tvConnect1'", TextView.class);
    target.ivConnect2 = Utils.findRequiredViewAsType(source, R.id.iv_connect_2, "field 'ivConnect2'", ImageView.class);
    target.tvConnect2 = Utils.findRequiredViewAsType(source, R.id.tv_connect_2, "field 'tvConnect2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached in the constructor, so nulling the fields is all the cleanup this
    // binding needs.
    target.titleBar = null;
    target.percent = null;
    target.ivConnect0 = null;
    target.tvConnect0 = null;
    target.ivConnect1 = null;
    target.tvConnect1 = null;
    target.ivConnect2 = null;
    target.tvConnect2 = null;
  }
}
