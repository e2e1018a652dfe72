/*
 * Connects ChangePwdActivity's view fields to the views with matching ids in a source view, and
 * sends taps on the card to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the source. unbind nulls each field and removes the
 * card's listener, and it may run only once.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 修改密码
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept so that unbind can clear the card's click listener.
   */
  private View cardviewClickView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The card is looked up once and serves both as the cardview field and as the click target; a
    // missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.cardview, "field 'cardview' and method 'onViewClicked'");
    target.cardview = Utils.castView(view, R.id.cardview, "field 'cardview'", CardView.class);
    cardviewClickView = view;
    // Debouncing drops a tap that comes right after the previous one, so a quick double tap opens
    // the verify screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvDes = null;
    target.tvPhone = null;
    target.cardview = null;
    target.ivPhone = null;

    cardviewClickView.setOnClickListener(null);
    cardviewClickView = null;
  }
}
