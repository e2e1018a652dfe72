/*
 * Binds the views of DeviceControlActivity1's layout to that activity's fields, wires fourteen of
 * them to the activity's single onViewClicked(View) handler, and undoes all of it on unbind. The
 * constructor looks up each view by resource id under a root view and assigns it to the target's
 * field. For each clickable view it also keeps the view in a private field so the listener can be
 * removed later. unbind works once per binding: it clears the target's view fields first, then
 * detaches each stored listener and drops the stored views, so neither the binding nor the views
 * keep the activity reachable.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.area.AreaGreenLayout;
import com.norvetec.elife.wedgit.area.AreaRedLayout;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.norvetec.elife.wedgit.zoom.ZoomLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can call unbind when the activity's views go
 * away; the binding reaches the activity only through target.
 */
public class DeviceControlActivity1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks that the bindings have already
   * been cleared, which is how a second unbind is detected.
   */
  private DeviceControlActivity1 target;

  /**
   * Each of these fourteen fields holds a view that got a click listener, kept only so unbind can
   * detach that listener; nothing else in this class reads them.
   */
  private View rlLevelClickView;
  private View ivMapClickView;
  private View ivAddWallClickView;
  private View ivAddNoClickView;
  private View rlTimesClickView;
  private View ivAddGreenClickView;
  private View llQuitClickView;
  private View llAreaOkClickView;
  private View tvGlobalClickView;
  private View tvControlAreaClickView;
  private View llRechargeClickView;
  private View llCleanClickView;
  private View tvRoomClickView;
  private View ivRoomPlanClickView;

  /**
   * Binds against the activity's window decor view, so every id below must resolve somewhere in
   * the activity's content hierarchy; create the binding after the content view is set, or the
   * required lookups fail.
   */
  public DeviceControlActivity1_ViewBinding(DeviceControlActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredView and findRequiredViewAsType throw IllegalStateException when an
   * id is missing or the view has the wrong type, and the quoted description names the field in
   * that message. A layout change therefore shows up here at bind time rather than later as a null
   * field.
   */
  public DeviceControlActivity1_ViewBinding(final DeviceControlActivity1 target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result so the same instance is cast
    // into the target field, stored for unbind and given the listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", AreaRedLayout.class);
    target.areaGreenLayout = Utils.findRequiredViewAsType(source, R.id.area_green_layout, "field 'areaGreenLayout'", AreaGreenLayout.class);
    target.robotLayout = Utils.findRequiredViewAsType(source, R.id.robotLayout, "field 'robotLayout'", MapIconsLayout.class);
    target.zoomlayout = Utils.findRequiredViewAsType(source, R.id.zoomlayout, "field 'zoomlayout'", ZoomLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    // Clickable views follow a fixed pattern: find the view untyped, cast it into the target
    // field, remember it in its ClickView field, then attach a debounced listener. Keep all of
    // these steps together when adding a view, or unbind will not detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_level, "field 'rlLevel' and method 'onViewClicked'");
    target.rlLevel = Utils.castView(view, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
    rlLevelClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across its instances and
    // re-enables it by posting to the main thread, so a quick double tap on one or two of these
    // views reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked, so the activity has to tell the
        // fourteen views apart by the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    ivMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_wall, "field 'ivAddWall' and method 'onViewClicked'");
    target.ivAddWall = Utils.castView(view, R.id.iv_add_wall, "field 'ivAddWall'", ImageView.class);
    ivAddWallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_no, "field 'ivAddNo' and method 'onViewClicked'");
    target.ivAddNo = Utils.castView(view, R.id.iv_add_no, "field 'ivAddNo'", ImageView.class);
    ivAddNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAreaRight = Utils.findRequiredViewAsType(source, R.id.ll_area_right, "field 'llAreaRight'", LinearLayout.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_times, "field 'rlTimes' and method 'onViewClicked'");
    target.rlTimes = Utils.castView(view, R.id.rl_times, "field 'rlTimes'", RelativeLayout.class);
    rlTimesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_green, "field 'ivAddGreen' and method 'onViewClicked'");
    target.ivAddGreen = Utils.castView(view, R.id.iv_add_green, "field 'ivAddGreen'", ImageView.class);
    ivAddGreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container views such as this one are bound as plain fields with no listener; only the views
    // that also appear in a ClickView field react to clicks through this binding.
    target.llAreaGreen = Utils.findRequiredViewAsType(source, R.id.ll_area_green, "field 'llAreaGreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_quit, "field 'llQuit' and method 'onViewClicked'");
    target.llQuit = Utils.castView(view, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
    llQuitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_ok, "field 'llAreaOk' and method 'onViewClicked'");
    target.llAreaOk = Utils.castView(view, R.id.ll_area_ok, "field 'llAreaOk'", LinearLayout.class);
    llAreaOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_global, "field 'tvGlobal' and method 'onViewClicked'");
    target.tvGlobal = Utils.castView(view, R.id.tv_global, "field 'tvGlobal'", TextView.class);
    tvGlobalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_area, "field 'tvControlArea' and method 'onViewClicked'");
    target.tvControlArea = Utils.castView(view, R.id.tv_control_area, "field 'tvControlArea'", TextView.class);
    tvControlAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_line is assigned without a cast, so the target field only needs to be a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    llRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    llCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.roomview = Utils.findRequiredViewAsType(source, R.id.roomview, "field 'roomview'", RoomView2.class);
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onViewClicked'");
    target.tvRoom = Utils.castView(view, R.id.tv_room, "field 'tvRoom'", TextView.class);
    tvRoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_plan, "field 'ivRoomPlan' and method 'onViewClicked'");
    target.ivRoomPlan = Utils.castView(view, R.id.iv_room_plan, "field 'ivRoomPlan'", ImageView.class);
    ivRoomPlanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The trailing views are bound as plain fields with no listener, so unbind only has to null
    // their target fields.
    target.llAreaRoom = Utils.findRequiredViewAsType(source, R.id.ll_area_room, "field 'llAreaRoom'", LinearLayout.class);
    target.llNoMap = Utils.findRequiredViewAsType(source, R.id.ll_no_map, "field 'llNoMap'", LinearLayout.class);
    target.ivDuandian = Utils.findRequiredViewAsType(source, R.id.iv_duandian, "field 'ivDuandian'", ImageView.class);
    target.ivDisturb = Utils.findRequiredViewAsType(source, R.id.iv_disturb, "field 'ivDisturb'", ImageView.class);
    target.ivYuyue = Utils.findRequiredViewAsType(source, R.id.iv_yuyue, "field 'ivYuyue'", ImageView.class);
    target.ivRoute = Utils.findRequiredViewAsType(source, R.id.iv_route, "field 'ivRoute'", ImageView.class);
    target.ivMapView = Utils.findRequiredViewAsType(source, R.id.iv_map_view, "field 'ivMapView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the statements below can still clear
    // the activity's fields.
    DeviceControlActivity1 target = this.target;
    // A second unbind call throws here before touching anything, because the first call already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity must not use these
    // view fields after unbind.
    target.titleBar = null;
    target.tvState = null;
    target.rlTop = null;
    target.tvCharge = null;
    target.tvArea = null;
    target.tvTime = null;
    target.areaLayout = null;
    target.areaGreenLayout = null;
    target.robotLayout = null;
    target.zoomlayout = null;
    target.rlError = null;
    target.ivLevel = null;
    target.rlLevel = null;
    target.ivMap = null;
    target.ivAddWall = null;
    target.ivAddNo = null;
    target.llAreaRight = null;
    target.tvTimes = null;
    target.rlTimes = null;
    target.ivAddGreen = null;
    target.llAreaGreen = null;
    target.llQuit = null;
    target.llAreaOk = null;
    target.llArea = null;
    target.tvGlobal = null;
    target.tvControlArea = null;
    target.viewLine = null;
    target.ivRecharge = null;
    target.tvRecharge = null;
    target.llRecharge = null;
    target.ivClean = null;
    target.tvClean = null;
    target.llClean = null;
    target.llBottom = null;
    target.rlRoot = null;
    target.roomview = null;
    target.tvRoom = null;
    target.ivRoomPlan = null;
    target.llAreaRoom = null;
    target.llNoMap = null;
    target.ivDuandian = null;
    target.ivDisturb = null;
    target.ivYuyue = null;
    target.ivRoute = null;
    target.ivMapView = null;

    // Listeners are removed through the stored views rather than through the target's fields,
    // which are already null at this point; each stored view reference is then dropped as well.
    rlLevelClickView.setOnClickListener(null);
    rlLevelClickView = null;
    ivMapClickView.setOnClickListener(null);
    ivMapClickView = null;
    ivAddWallClickView.setOnClickListener(null);
    ivAddWallClickView = null;
    ivAddNoClickView.setOnClickListener(null);
    ivAddNoClickView = null;
    rlTimesClickView.setOnClickListener(null);
    rlTimesClickView = null;
    ivAddGreenClickView.setOnClickListener(null);
    ivAddGreenClickView = null;
    llQuitClickView.setOnClickListener(null);
    llQuitClickView = null;
    llAreaOkClickView.setOnClickListener(null);
    llAreaOkClickView = null;
    tvGlobalClickView.setOnClickListener(null);
    tvGlobalClickView = null;
    tvControlAreaClickView.setOnClickListener(null);
    tvControlAreaClickView = null;
    llRechargeClickView.setOnClickListener(null);
    llRechargeClickView = null;
    llCleanClickView.setOnClickListener(null);
    llCleanClickView = null;
    tvRoomClickView.setOnClickListener(null);
    tvRoomClickView = null;
    ivRoomPlanClickView.setOnClickListener(null);
    ivRoomPlanClickView = null;
  }
}
