/*
 * Binds DeviceInputActivity's six view fields and sends taps on tv_next and iv_close to the single
 * onViewClicked(View), which tells them apart by id. Both clickable views are kept in their own
 * fields so unbind can detach the listeners. The binding works once; a second unbind throws.
 */
package com.norvetec.elife.activity.connect;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class DeviceInputActivity_ViewBinding implements Unbinder {
  private DeviceInputActivity target;

  private View tvNextView;

  private View ivCloseView;

  @UiThread
  public DeviceInputActivity_ViewBinding(DeviceInputActivity target) {
    // The decor view is the lookup root, so every id below must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInputActivity_ViewBinding(final DeviceInputActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops repeat taps before the main thread's next pass, so a quick
    // double tap on Next sends one DEVICE_QRCODE request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerview and llHistory get no listeners here; the activity sets the adapter and wires
    // row clicks itself.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    // view is reused for iv_close; tvNextView still holds the first view for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInputActivity target = this.target;
    // A null target means unbind already ran, so this call fails rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etCode = null;
    target.tvNext = null;
    target.recyclerview = null;
    target.llHistory = null;
    target.ivClose = null;

    // The views would otherwise keep their listeners, and with them the captured activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
