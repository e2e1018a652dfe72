/*
 * Connects DeviceOrderSettingActivity to its layout through Butterknife. The constructor looks up
 * each view by id and stores it in the activity's fields. It gives the four setting rows, the
 * confirm text and the right-hand title text one shared click handler, target.onViewClicked. The
 * clickable views are also kept here so that unbind can detach their listeners. Construction has
 * to happen after the activity's content view is set, because every lookup is required, and unbind
 * may run only once.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceOrderSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private DeviceOrderSettingActivity target;

  /**
   * Kept only so that unbind can remove the click listeners; tvRightView has no matching field on
   * the activity.
   */
  private View rlTimeView;
  private View rlRepetView;
  private View rlFanView;
  private View rlWaterView;
  private View tvOkView;
  private View tvRightView;

  public DeviceOrderSettingActivity_ViewBinding(DeviceOrderSettingActivity target) {
    // Searches the whole window, so this form works only once the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOrderSettingActivity_ViewBinding(final DeviceOrderSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the given description, if the id
    // is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepet = Utils.findRequiredViewAsType(source, R.id.tv_repet, "field 'tvRepet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_repet, "field 'rlRepet' and method 'onViewClicked'");
    target.rlRepet = Utils.castView(view, R.id.rl_repet, "field 'rlRepet'", RelativeLayout.class);
    rlRepetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tvFan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fan, "field 'rlFan' and method 'onViewClicked'");
    target.rlFan = Utils.castView(view, R.id.rl_fan, "field 'rlFan'", RelativeLayout.class);
    rlFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tvWater'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_water, "field 'rlWater' and method 'onViewClicked'");
    target.rlWater = Utils.castView(view, R.id.rl_water, "field 'rlWater'", RelativeLayout.class);
    rlWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the activity gets no field for this view, so onViewClicked
    // must recognise it by its id alone.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceOrderSettingActivity target = this.target;
    // A second unbind fails loudly instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvStart = null;
    target.rlTime = null;
    target.tvRepet = null;
    target.rlRepet = null;
    target.tvFan = null;
    target.rlFan = null;
    target.tvWater = null;
    target.rlWater = null;
    target.tvOk = null;

    // Listeners are removed as well as fields cleared, because each listener refers to the
    // activity and would keep it reachable from the view tree.
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlRepetView.setOnClickListener(null);
    rlRepetView = null;
    rlFanView.setOnClickListener(null);
    rlFanView = null;
    rlWaterView.setOnClickListener(null);
    rlWaterView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
