/*
 * Connects CleanRecordListActivity's annotated fields to the views of its layout, with no click
 * handlers, and clears them again on unbind.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CleanRecordListActivity_ViewBinding implements Unbinder {
  private CleanRecordListActivity target;

  @UiThread
  public CleanRecordListActivity_ViewBinding(CleanRecordListActivity target) {
    // Searches from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanRecordListActivity_ViewBinding(CleanRecordListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw, and the quoted text
    // names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSqare = Utils.findRequiredViewAsType(source, R.id.tv_sqare, "field 'tvSqare'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanRecordListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so any code that reaches them later gets a
    // NullPointerException.
    target.titleBar = null;
    target.tvTime = null;
    target.tvSqare = null;
    target.tvTimes = null;
    target.recyclerview = null;
    target.llHint = null;
    target.refreshLayout = null;
  }
}
