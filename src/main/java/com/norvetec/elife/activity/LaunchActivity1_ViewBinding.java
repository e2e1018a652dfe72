/*
 * Connects LaunchActivity1's logo, welcome pager and indicator list to their views by id. unbind
 * sets those fields back to null.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;

public class LaunchActivity1_ViewBinding implements Unbinder {
  private LaunchActivity1 target;

  public LaunchActivity1_ViewBinding(LaunchActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity1_ViewBinding(LaunchActivity1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LaunchActivity1 target = this.target;
    // A binder can be unbound only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.viewpager = null;
    target.rvItem = null;
  }
}
