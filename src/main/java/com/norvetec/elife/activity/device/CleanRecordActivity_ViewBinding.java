/*
 * Connects CleanRecordActivity's annotated fields to the views of its layout and routes clicks on
 * tv_save and tv_share to its onViewClicked. The constructor looks up each view under a root and
 * stores it in the matching activity field. It keeps the two clickable views so that unbind can
 * detach their listeners and then clear every field. After unbind the object is spent, and a
 * second call throws.
 */
package com.norvetec.elife.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.room.RoomView2;

public class CleanRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private CleanRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the tv_save view.
   */
  private View view7f0902b4;

  /**
   * Kept only so unbind can remove the click listener set on the tv_share view.
   */
  private View view7f0902b6;

  @UiThread
  public CleanRecordActivity_ViewBinding(CleanRecordActivity target) {
    // With only the activity given, the search root is its window's decor view, so every id in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanRecordActivity_ViewBinding(final CleanRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under the root or the view is not of the
    // given class; the quoted text names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.roomview = Utils.findRequiredViewAsType(source, R.id.roomview, "field 'roomview'", RoomView2.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f0902b4 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, which is posted to
    // the main thread after each click, so a rapid double tap does not save or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view7f0902b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.robotLayout = Utils.findRequiredViewAsType(source, R.id.robotLayout, "field 'robotLayout'", MapIconsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanRecordActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivMap = null;
    target.roomview = null;
    target.tvArea = null;
    target.tvTime = null;
    target.cardview = null;
    target.tvSave = null;
    target.tvShare = null;
    target.robotLayout = null;

    // Removing the listeners drops their hold on the activity, which they reach through target.
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f0902b6.setOnClickListener(null);
    view7f0902b6 = null;
  }
}
