/*
 * Binds ChangeWifiActivity's views and click handlers. The constructor looks up each required view
 * under source, stores it in the activity's fields and routes clicks on the hint, Wi-Fi and next
 * views to onViewClicked. unbind reverses this once; the three clickable views are kept here only
 * so unbind can detach their listeners.
 */
package com.norvetec.elife.activity.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class ChangeWifiActivity_ViewBinding implements Unbinder {
  private ChangeWifiActivity target;

  private View tvHintView;

  private View tvGoWifiView;

  private View tvNextView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this is
   * built.
   */
  public ChangeWifiActivity_ViewBinding(ChangeWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeWifiActivity_ViewBinding(final ChangeWifiActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    View view;
    // findRequiredView throws if the layout lacks this ID; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    tvHintView = view;
    // All three clickable views share onViewClicked, which tells them apart by view ID; the
    // debouncing listener collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_wifi, "field 'tvGoWifi' and method 'onViewClicked'");
    target.tvGoWifi = Utils.castView(view, R.id.tv_go_wifi, "field 'tvGoWifi'", TextView.class);
    tvGoWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangeWifiActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvHint = null;
    target.tvGoWifi = null;
    target.tvNext = null;
    target.ivWifi = null;

    // Listeners are detached from the held views so those views no longer call into the activity.
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    tvGoWifiView.setOnClickListener(null);
    tvGoWifiView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
