/*
 * Binds ConnectGuideActivity's six view fields by id and routes taps on tv_next to onViewClicked
 * through a debouncing listener. The clicked view is also kept in tvNextView, so unbind can detach
 * its listener after nulling the fields. Unbind works once and throws if called again.
 */
package com.norvetec.elife.activity.connect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class ConnectGuideActivity_ViewBinding implements Unbinder {
  private ConnectGuideActivity target;

  private View tvNextView;

  @UiThread
  public ConnectGuideActivity_ViewBinding(ConnectGuideActivity target) {
    // Uses the decor view as the lookup root, so all ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectGuideActivity_ViewBinding(final ConnectGuideActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    View view;
    // Lookup and cast are split so that one View reference can both fill the field and carry the
    // click listener. The message names the field and the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread's next pass, so
    // a quick double tap on Next starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.checkbox = null;
    target.tvNext = null;
    target.tvDes = null;
    target.ivGuide = null;

    // Detaching the listener drops the view's reference to the activity that the anonymous class
    // holds.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
