/*
 * Binds RoomActivity's sixteen view fields to views found under a root view, and sends clicks on
 * six of them to the activity's onViewClicked(View); unbind undoes both. The constructor looks up
 * each view by id through ButterKnife's Utils, which throw when a required view is missing or has
 * the wrong type, so a layout that lacks any of these ids cannot be bound. Each clickable view is
 * also kept in a field here so that unbind can detach its listener after it has cleared the
 * activity's fields. A binding can be unbound once; a second unbind throws.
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
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.norvetec.elife.wedgit.zoom.ZoomLayout;

/**
 * 房间
 */
public class RoomActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private RoomActivity target;

    /**
     * Clickable views are held here as well as in the activity, so their listeners can still be
     * removed after unbind has nulled the activity's fields.
     */
    private View view7f090156;
    private View view7f090154;
    private View view7f090146;
    private View view7f090142;
    private View view7f0901e2;
    private View view7f0901e4;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the lookups fail.
     */
    public RoomActivity_ViewBinding(RoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and the first missing id or wrong type throws, so fields bound before
     * it stay set and the later ones are never bound.
     */
    public RoomActivity_ViewBinding(final RoomActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
        target.roomview = Utils.findRequiredViewAsType(source, R.id.roomview, "field 'roomview'", RoomView2.class);
        target.mapIconsLayout = Utils.findRequiredViewAsType(source, R.id.mapIconsLayout, "field 'mapIconsLayout'", MapIconsLayout.class);
        target.zoomlayout = Utils.findRequiredViewAsType(source, R.id.zoomlayout, "field 'zoomlayout'", ZoomLayout.class);
        // The view is fetched as a plain View first so the same object can be cast into the field,
        // stored for unbind and given a listener; the description string goes into the exception
        // if the id is absent.
        view = Utils.findRequiredView(source, R.id.ll_quit, "field 'llQuit' and method 'onViewClicked'");
        target.llQuit = Utils.castView(view, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
        view7f090156 = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
        // main thread, so a quick double tap reaches onViewClicked once; the tapped view is passed
        // through so the activity can tell the six buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_ok, "field 'llOk' and method 'onViewClicked'");
        target.llOk = Utils.castView(view, R.id.ll_ok, "field 'llOk'", LinearLayout.class);
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // llSubmit and the image and text views are only bound; this class attaches no listener to
        // them.
        target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
        target.ivHuafen = Utils.findRequiredViewAsType(source, R.id.iv_huafen, "field 'ivHuafen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_huafen, "field 'llHuafen' and method 'onViewClicked'");
        target.llHuafen = Utils.castView(view, R.id.ll_huafen, "field 'llHuafen'", LinearLayout.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivHebing = Utils.findRequiredViewAsType(source, R.id.iv_hebing, "field 'ivHebing'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_hebing, "field 'llHebing' and method 'onViewClicked'");
        target.llHebing = Utils.castView(view, R.id.ll_hebing, "field 'llHebing'", LinearLayout.class);
        view7f090142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_rename, "field 'rlRename' and method 'onViewClicked'");
        target.rlRename = Utils.castView(view, R.id.rl_rename, "field 'rlRename'", RelativeLayout.class);
        view7f0901e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivRoomName = Utils.findRequiredViewAsType(source, R.id.iv_room_name, "field 'ivRoomName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_reset, "field 'rlReset' and method 'onViewClicked'");
        target.rlReset = Utils.castView(view, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
        view7f0901e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivMapView = Utils.findRequiredViewAsType(source, R.id.iv_map_view, "field 'ivMapView'", ImageView.class);
    }

    /**
     * Clears the activity's fields first, then the listeners through the stored views.
     */
    @Override
    public void unbind() {
        RoomActivity target = this.target;
        // Throws instead of touching fields that an earlier unbind has already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.roomview = null;
        target.mapIconsLayout = null;
        target.zoomlayout = null;
        target.llQuit = null;
        target.llOk = null;
        target.llSubmit = null;
        target.ivHuafen = null;
        target.llHuafen = null;
        target.ivHebing = null;
        target.llHebing = null;
        target.rlRename = null;
        target.ivRoomName = null;
        target.rlReset = null;
        target.tvHint = null;
        target.ivMapView = null;

        // The anonymous listeners keep a reference to the activity, so removing them here releases
        // the activity from these views.
        view7f090156.setOnClickListener(null);
        view7f090156 = null;
        view7f090154.setOnClickListener(null);
        view7f090154 = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f090142.setOnClickListener(null);
        view7f090142 = null;
        view7f0901e2.setOnClickListener(null);
        view7f0901e2 = null;
        view7f0901e4.setOnClickListener(null);
        view7f0901e4 = null;
    }
}
