/*
 * Connects MapManagerActivity's view fields and its click handler to the views of its layout. The
 * constructor finds each view by id and assigns it to the matching field. For the reset and save
 * buttons it also installs a listener that forwards taps to onViewClicked. unbind undoes all of
 * this and may be called only once.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.map.MapLayout;
import com.norvetec.elife.wedgit.room.RoomView2;

public class MapManagerActivity_ViewBinding implements Unbinder {
  private MapManagerActivity target;

  private View view7f0902af;

  private View view7f0902b4;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public MapManagerActivity_ViewBinding(MapManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapManagerActivity_ViewBinding(final MapManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change that breaks a binding fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // The reset button is kept in this field so unbind can detach its listener later; the save
    // button is kept the same way in the other field.
    view7f0902af = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked, which
    // then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.maplayout = Utils.findRequiredViewAsType(source, R.id.maplayout, "field 'maplayout'", MapLayout.class);
    target.roomview = Utils.findRequiredViewAsType(source, R.id.roomview, "field 'roomview'", RoomView2.class);
    target.robotLayout = Utils.findRequiredViewAsType(source, R.id.robotLayout, "field 'robotLayout'", MapIconsLayout.class);
    target.llNoMap = Utils.findRequiredViewAsType(source, R.id.ll_no_map, "field 'llNoMap'", LinearLayout.class);
    target.ivMapView = Utils.findRequiredViewAsType(source, R.id.iv_map_view, "field 'ivMapView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MapManagerActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvReset = null;
    target.tvSave = null;
    target.maplayout = null;
    target.roomview = null;
    target.robotLayout = null;
    target.llNoMap = null;
    target.ivMapView = null;

    // Removing the listeners stops the buttons from keeping references to the activity after
    // unbind.
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
  }
}
