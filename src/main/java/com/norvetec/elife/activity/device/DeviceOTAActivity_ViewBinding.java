/*
 * Finds each OTA-screen view by id inside a source view and stores it in the matching field of a
 * DeviceOTAActivity. It also wires the update and retry views so that a click calls the activity's
 * onViewClicked with the clicked view. The one-argument constructor uses the activity window's
 * decor view as the source. unbind may be called only once: it nulls every view field set here and
 * detaches both click listeners, after which the binding no longer refers to the activity.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceOTAActivity_ViewBinding implements Unbinder {
  private DeviceOTAActivity target;

  /**
   * Both clickable views are kept here so unbind can still remove their listeners after it has
   * already nulled the activity's own fields.
   */
  private View tvUpdateView;
  private View tvUpdateAgainView;

  public DeviceOTAActivity_ViewBinding(DeviceOTAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOTAActivity_ViewBinding(final DeviceOTAActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The view is looked up once and then cast, so the same instance is stored in tvUpdate and
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvFailed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tvFailed'", TextView.class);
    // Both buttons call the same onViewClicked, and the activity tells them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.tv_update_again, "field 'tvUpdateAgain' and method 'onViewClicked'");
    target.tvUpdateAgain = Utils.castView(view, R.id.tv_update_again, "field 'tvUpdateAgain'", TextView.class);
    tvUpdateAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceOTAActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.tvNow = null;
    target.tvNew = null;
    target.tvContent = null;
    target.tvUpdate = null;
    target.llUpdate = null;
    target.tvState = null;
    target.seekbar = null;
    target.llState = null;
    target.tvFailed = null;
    target.tvUpdateAgain = null;
    target.llFailed = null;
    target.tvVersion = null;
    target.llNew = null;
    target.tvHint = null;

    // Listeners are detached through the references saved at bind time, since the activity fields
    // are null by now.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvUpdateAgainView.setOnClickListener(null);
    tvUpdateAgainView = null;
  }
}
