/*
 * Connects the four views of the voice settings layout to DeviceVoiceActivity's fields by id, and
 * clears them again in unbind.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceVoiceActivity_ViewBinding implements Unbinder {
  private DeviceVoiceActivity target;

  /**
   * Without an explicit root, the views are looked up under the activity window's decor view.
   */
  public DeviceVoiceActivity_ViewBinding(DeviceVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist and to have the stated type; the quoted field name is
   * used in the error when it does not.
   */
  public DeviceVoiceActivity_ViewBinding(DeviceVoiceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvVol = Utils.findRequiredViewAsType(source, R.id.tv_vol, "field 'tvVol'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceVoiceActivity target = this.target;
    // Unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvVol = null;
    target.seekbar = null;
    target.recyclerview = null;
  }
}
