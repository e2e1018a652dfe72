/*
 * Binds DeviceSettingActivity's Butterknife fields to the views of its layout and routes clicks on
 * eleven rows and buttons to target.onViewClicked, which switches on the view id. Separator lines
 * and text views are only looked up and stored. The clickable views are also kept here so that
 * unbind can detach their listeners later. The binding has to be built after the layout is
 * inflated and released only once, by unbind, which clears the activity's fields and the listeners
 * in one pass.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is the signal that bindings
   * are already cleared.
   */
  private DeviceSettingActivity target;

  /**
   * One reference per clickable view, used only by unbind to remove its listener; separators and
   * plain text views need none.
   */
  private View llNameView;
  private View llSettingVoiceView;
  private View llSettingModeView;
  private View llSettingShareView;
  private View llUpdateView;
  private View llRemoteView;
  private View llCleanView;
  private View llSettingInfoView;
  private View llLocationView;
  private View btnUnbindView;
  private View llHelpView;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Binds against the decor view, so every id must be present somewhere in the activity's window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views are first found as plain View so the same object can receive the listener,
    // while castView checks that it is the declared LinearLayout or TextView and throws
    // IllegalStateException otherwise.
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    // Every listener calls the same onViewClicked, and the activity tells the rows apart by id, so
    // the ids bound here must match the cases of its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Separators stay plain View with no cast, since the activity only changes their visibility.
    target.viewLine0 = Utils.findRequiredView(source, R.id.view_line0, "field 'viewLine0'");
    view = Utils.findRequiredView(source, R.id.ll_setting_voice, "field 'llSettingVoice' and method 'onViewClicked'");
    target.llSettingVoice = Utils.castView(view, R.id.ll_setting_voice, "field 'llSettingVoice'", LinearLayout.class);
    llSettingVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_mode, "field 'llSettingMode' and method 'onViewClicked'");
    target.llSettingMode = Utils.castView(view, R.id.ll_setting_mode, "field 'llSettingMode'", LinearLayout.class);
    llSettingModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    view = Utils.findRequiredView(source, R.id.ll_setting_share, "field 'llSettingShare' and method 'onViewClicked'");
    target.llSettingShare = Utils.castView(view, R.id.ll_setting_share, "field 'llSettingShare'", LinearLayout.class);
    llSettingShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onViewClicked'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    view = Utils.findRequiredView(source, R.id.ll_remote, "field 'llRemote' and method 'onViewClicked'");
    target.llRemote = Utils.castView(view, R.id.ll_remote, "field 'llRemote'", LinearLayout.class);
    llRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_info, "field 'llSettingInfo' and method 'onViewClicked'");
    target.llSettingInfo = Utils.castView(view, R.id.ll_setting_info, "field 'llSettingInfo'", LinearLayout.class);
    llSettingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unbind button is typed TextView, unlike the LinearLayout rows, so the layout must
    // declare it as a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClicked'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", TextView.class);
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // Calling unbind a second time throws instead of calling setOnClickListener on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, activity code that reads them sees null, so such code must
    // not run after unbind.
    target.titleBar = null;
    target.tvName = null;
    target.llName = null;
    target.viewLine0 = null;
    target.llSettingVoice = null;
    target.llSettingMode = null;
    target.viewLine1 = null;
    target.llSettingShare = null;
    target.viewLine2 = null;
    target.tvUpdate = null;
    target.llUpdate = null;
    target.viewLine3 = null;
    target.llRemote = null;
    target.llClean = null;
    target.llSettingInfo = null;
    target.llLocation = null;
    target.btnUnbind = null;
    target.llHelp = null;

    // Each listener refers to the activity; removing it lets the activity be collected even if a
    // view outlives it.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llSettingVoiceView.setOnClickListener(null);
    llSettingVoiceView = null;
    llSettingModeView.setOnClickListener(null);
    llSettingModeView = null;
    llSettingShareView.setOnClickListener(null);
    llSettingShareView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llRemoteView.setOnClickListener(null);
    llRemoteView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    llSettingInfoView.setOnClickListener(null);
    llSettingInfoView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
  }
}
