/*
 * Wires MeFragment to its inflated layout in ButterKnife style, and unbind undoes all of it. The
 * constructor finds each view by id and stores it in the fragment's field. For the eight clickable
 * rows it also attaches a click listener. Each clickable view is kept in its own field so that
 * unbind can detach that listener later. Construct once per view hierarchy and call unbind once
 * when that hierarchy goes away.
 */
package com.norvetec.elife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetec.elife.R;
import com.norvetec.elife.wedgit.MeItemLayout;
import com.ty.baselibrary.widget.RoundAngleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can remove the listener on the header row; the other ClickView fields
   * below do the same for their rows.
   */
  private View rlTopClickView;

  private View itemShareClickView;

  private View itemCommClickView;

  private View itemLanguageClickView;

  private View itemAboutClickView;

  private View itemHelpClickView;

  private View itemFeedbackClickView;

  private View itemPolicyClickView;

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent from
   * source or the view has the wrong type. A layout edit that drops or retypes one of these views
   * therefore fails here, not later with a null field.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundAngleImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvAccountText = Utils.findRequiredViewAsType(source, R.id.tv_account_text, "field 'tvAccountText'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable rows take a two-step lookup. The untyped view gets the listener and is remembered,
    // and castView then checks its type for the field. The description names both the field and
    // the method for the error message.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread gets back to its queue,
    // so a quick double tap opens one activity, not two. doClick passes the view on to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", MeItemLayout.class);
    itemShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm, "field 'itemComm' and method 'onViewClicked'");
    target.itemComm = Utils.castView(view, R.id.item_comm, "field 'itemComm'", MeItemLayout.class);
    itemCommClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_language, "field 'itemLanguage' and method 'onViewClicked'");
    target.itemLanguage = Utils.castView(view, R.id.item_language, "field 'itemLanguage'", MeItemLayout.class);
    itemLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "field 'itemAbout' and method 'onViewClicked'");
    target.itemAbout = Utils.castView(view, R.id.item_about, "field 'itemAbout'", MeItemLayout.class);
    itemAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help, "field 'itemHelp' and method 'onViewClicked'");
    target.itemHelp = Utils.castView(view, R.id.item_help, "field 'itemHelp'", MeItemLayout.class);
    itemHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'itemFeedback' and method 'onViewClicked'");
    target.itemFeedback = Utils.castView(view, R.id.item_feedback, "field 'itemFeedback'", MeItemLayout.class);
    itemFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_policy, "field 'itemPolicy' and method 'onViewClicked'");
    target.itemPolicy = Utils.castView(view, R.id.item_policy, "field 'itemPolicy'", MeItemLayout.class);
    itemPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the fragment no longer holds views from a hierarchy that is
    // gone.
    target.ivHead = null;
    target.rlHead = null;
    target.tvAccount = null;
    target.tvAccountText = null;
    target.tvName = null;
    target.rlTop = null;
    target.itemShare = null;
    target.itemComm = null;
    target.itemLanguage = null;
    target.itemAbout = null;
    target.itemHelp = null;
    target.itemFeedback = null;
    target.itemPolicy = null;
    target.llBottom = null;

    // The listeners are anonymous classes that capture target, so detaching them cuts the link
    // from the views back to the fragment. These fields are set only in the constructor, so unbind
    // relies on that constructor having finished.
    rlTopClickView.setOnClickListener(null);
    rlTopClickView = null;
    itemShareClickView.setOnClickListener(null);
    itemShareClickView = null;
    itemCommClickView.setOnClickListener(null);
    itemCommClickView = null;
    itemLanguageClickView.setOnClickListener(null);
    itemLanguageClickView = null;
    itemAboutClickView.setOnClickListener(null);
    itemAboutClickView = null;
    itemHelpClickView.setOnClickListener(null);
    itemHelpClickView = null;
    itemFeedbackClickView.setOnClickListener(null);
    itemFeedbackClickView = null;
    itemPolicyClickView.setOnClickListener(null);
    itemPolicyClickView = null;
  }
}
