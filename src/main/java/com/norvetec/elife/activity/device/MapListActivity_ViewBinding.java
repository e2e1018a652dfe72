/*
 * Connects the title bar, map list and empty-list hint of the map list layout to MapListActivity's
 * fields by id, and clears them in unbind.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class MapListActivity_ViewBinding implements Unbinder {
  private MapListActivity target;

  /**
   * Without an explicit root, the views are looked up under the activity window's decor view.
   */
  public MapListActivity_ViewBinding(MapListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must resolve to a view of the stated type, or the lookup fails naming the field.
   */
  public MapListActivity_ViewBinding(MapListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MapListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerview = null;
    target.llHint = null;
  }
}
