/*
 * Binds the appointment screen's title bar, list, add button and hint view from a source view into
 * a DeviceOrderActivity. A click on the add button calls the activity's no-argument onViewClicked.
 * unbind clears those fields and the add button's listener, and it throws if it is called again
 * after the first call.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceOrderActivity_ViewBinding implements Unbinder {
  private DeviceOrderActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's ivAdd field has already been
   * nulled.
   */
  private View ivAddView;

  public DeviceOrderActivity_ViewBinding(DeviceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOrderActivity_ViewBinding(final DeviceOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap opens the setting screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerview = null;
    target.ivAdd = null;
    target.llHint = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
