/*
 * Injects the list and the refresh layout into MsgDeviceFragment by id and nulls them on unbind. A
 * missing or wrongly typed view throws when binding, and a second unbind throws
 * IllegalStateException.
 */
package com.norvetec.elife.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgDeviceFragment_ViewBinding implements Unbinder {
  private MsgDeviceFragment target;

  public MsgDeviceFragment_ViewBinding(MsgDeviceFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refresh = null;
  }
}
