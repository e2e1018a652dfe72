/*
 * Connects the title bar and the two labels of the plain voice layout to
 * DeviceVoiceOrdinaryActivity's fields by id, and clears them in unbind.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceVoiceOrdinaryActivity_ViewBinding implements Unbinder {
  private DeviceVoiceOrdinaryActivity target;

  /**
   * Without an explicit root, the views are looked up under the activity window's decor view.
   */
  public DeviceVoiceOrdinaryActivity_ViewBinding(DeviceVoiceOrdinaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must resolve to a view of the stated type, otherwise the lookup fails naming the
   * field.
   */
  public DeviceVoiceOrdinaryActivity_ViewBinding(DeviceVoiceOrdinaryActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvVol = Utils.findRequiredViewAsType(source, R.id.tv_vol, "field 'tvVol'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceVoiceOrdinaryActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvVol = null;
    target.tvVoice = null;
  }
}
