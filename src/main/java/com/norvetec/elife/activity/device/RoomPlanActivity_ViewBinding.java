/*
 * Binds RoomPlanActivity's title bar, list and save button to views under a root view, and sends
 * save-button clicks to the activity's no-argument onViewClicked. Missing ids or wrong types throw
 * during binding. The save button is also kept here so unbind can remove its listener after
 * clearing the activity's three fields, and a second unbind throws.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 房间计划
 */
public class RoomPlanActivity_ViewBinding implements Unbinder {
    private RoomPlanActivity target;

    private View view7f0902b4;

    public RoomPlanActivity_ViewBinding(RoomPlanActivity target) {
        // Uses the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RoomPlanActivity_ViewBinding(final RoomPlanActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view7f0902b4 = view;
        // The clicked view is dropped because onViewClicked takes no argument. Debouncing stops a
        // rapid double tap from saving twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RoomPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerview = null;
        target.tvSave = null;

        view7f0902b4.setOnClickListener(null);
        view7f0902b4 = null;
    }
}
