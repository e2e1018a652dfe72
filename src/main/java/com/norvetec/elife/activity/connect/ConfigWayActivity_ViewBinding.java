/*
 * Wires ConfigWayActivity's title bar and its Wi-Fi, Bluetooth and next views. The constructor
 * finds each required view under source, fills the activity's fields and routes clicks on the
 * three text views to onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.norvetec.elife.activity.connect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class ConfigWayActivity_ViewBinding implements Unbinder {
  private ConfigWayActivity target;

  private View tvWifiView;

  private View tvBtView;

  private View tvNextView;

  /**
   * Takes the decor view as root, so it works only after the activity's content view is set.
   */
  public ConfigWayActivity_ViewBinding(ConfigWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWayActivity_ViewBinding(final ConfigWayActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    View view;
    // Throws if the layout lacks this ID; the text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi' and method 'onViewClicked'");
    target.tvWifi = Utils.castView(view, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    tvWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt, "field 'tvBt' and method 'onViewClicked'");
    target.tvBt = Utils.castView(view, R.id.tv_bt, "field 'tvBt'", TextView.class);
    tvBtView = view;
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
  }

  @Override
  public void unbind() {
    ConfigWayActivity target = this.target;
    // target is null after the first unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvWifi = null;
    target.tvBt = null;
    target.tvNext = null;

    // The view references exist only so their click listeners can be detached here.
    tvWifiView.setOnClickListener(null);
    tvWifiView = null;
    tvBtView.setOnClickListener(null);
    tvBtView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
