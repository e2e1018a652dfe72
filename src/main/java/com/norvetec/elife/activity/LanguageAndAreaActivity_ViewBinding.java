/*
 * Connects LanguageAndAreaActivity's fields to their views by id and attaches click listeners to
 * the area and language rows. The row views are kept so unbind can remove those listeners as well
 * as clear the fields.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class LanguageAndAreaActivity_ViewBinding implements Unbinder {
  private LanguageAndAreaActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View llAreaView;

  private View llLanguageView;

  public LanguageAndAreaActivity_ViewBinding(LanguageAndAreaActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageAndAreaActivity_ViewBinding(final LanguageAndAreaActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // Throws if the id is missing. castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_language, "field 'llLanguage', method 'onViewClicked', and method 'onViewClicked'");
    target.llLanguage = Utils.castView(view, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
    llLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both handlers run on each tap, in this order: the empty no-argument one first, then the
        // one that starts LanguageActivity.
        target.onViewClicked();
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageAndAreaActivity target = this.target;
    // A binder can be unbound only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvLanguage = null;
    target.llLanguage = null;

    // Removing the listeners stops the rows from calling into the activity after unbind.
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;
  }
}
