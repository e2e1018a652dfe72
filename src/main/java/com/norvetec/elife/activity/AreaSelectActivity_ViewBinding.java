/*
 * Connects AreaSelectActivity's view fields to the views with matching ids in a source view, and
 * sends taps on the save button to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the source. unbind nulls every field set here and
 * removes the click listener, and it may run only once.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.areapicker.DLSideBar;

public class AreaSelectActivity_ViewBinding implements Unbinder {
  private AreaSelectActivity target;

  /**
   * Kept so that unbind can detach the click listener from the save button.
   */
  private View tvSaveClickView;

  public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaSelectActivity_ViewBinding(final AreaSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the field description in its message, if the id is missing
    // or the view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lvArea'", ListView.class);
    target.sbIndex = Utils.findRequiredViewAsType(source, R.id.sb_index, "field 'sbIndex'", DLSideBar.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The save view is looked up once and serves both as the tvSave field and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    // DebouncingOnClickListener ignores a click that follows too closely after the previous one,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AreaSelectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;
    target.lvArea = null;
    target.sbIndex = null;
    target.tvArea = null;
    target.tvCode = null;
    target.checkbox = null;
    target.tvSave = null;

    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
