/*
 * Connects DeviceModeActivity's annotated fields to views looked up by id under a root view, and
 * routes clicks on the order, start and end rows to its onViewClicked. The constructor resolves
 * each required view, casts it to the field's type and attaches a debouncing click listener to the
 * three clickable rows. Those three rows are also kept in fields so that unbind can detach their
 * listeners after clearing the activity's fields. unbind works once; a second call throws.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.SwitchLayout;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceModeActivity_ViewBinding implements Unbinder {
  private DeviceModeActivity target;

  private View view2131296735;

  private View view2131296742;

  private View view2131296728;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public DeviceModeActivity_ViewBinding(DeviceModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceModeActivity_ViewBinding(final DeviceModeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvDuandian = Utils.findRequiredViewAsType(source, R.id.tv_duandian, "field 'tvDuandian'", TextView.class);
    target.switchDuandian = Utils.findRequiredViewAsType(source, R.id.switch_duandian, "field 'switchDuandian'", SwitchLayout.class);
    target.tvDuandian1 = Utils.findRequiredViewAsType(source, R.id.tv_duandian1, "field 'tvDuandian1'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // The row is looked up once and serves both as the rlOrder field and as a click source, so it
    // is cast separately after the lookup.
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    view2131296735 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot open the order screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDisturb = Utils.findRequiredViewAsType(source, R.id.tv_disturb, "field 'tvDisturb'", TextView.class);
    target.switchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", SwitchLayout.class);
    target.tvDisturb1 = Utils.findRequiredViewAsType(source, R.id.tv_disturb1, "field 'tvDisturb1'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
    target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", LinearLayout.class);
    view2131296742 = view;
    // The start and end rows share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "field 'rlEnd' and method 'onViewClicked'");
    target.rlEnd = Utils.castView(view, R.id.rl_end, "field 'rlEnd'", LinearLayout.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRight0 = Utils.findRequiredViewAsType(source, R.id.iv_right_0, "field 'ivRight0'", ImageView.class);
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right_1, "field 'ivRight1'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceModeActivity target = this.target;
    // Makes a second unbind fail loudly instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.titleBar = null;
    target.tvDuandian = null;
    target.switchDuandian = null;
    target.tvDuandian1 = null;
    target.tvOrder = null;
    target.rlOrder = null;
    target.tvDisturb = null;
    target.switchDisturb = null;
    target.tvDisturb1 = null;
    target.tvStart = null;
    target.tvStop = null;
    target.rlStart = null;
    target.rlEnd = null;
    target.ivRight0 = null;
    target.ivRight1 = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbind.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
  }
}
