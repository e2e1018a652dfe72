/*
 * Shows the signed-in user's profile summary and a menu of rows, each of which opens its own
 * activity. ButterKnife injects the views through MeFragment_ViewBinding. initView fills the
 * profile from the User singleton, and a REFRESH_USER_INFO event on the event bus fills it again.
 * The header row and the seven menu rows share one click handler, which maps the clicked view id
 * to an activity class.
 */
package com.norvetec.elife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.AboutActivity;
import com.norvetec.elife.activity.AccountActivity;
import com.norvetec.elife.activity.CommonActivity;
import com.norvetec.elife.activity.FeedBackActivity;
import com.norvetec.elife.activity.HelpActivity;
import com.norvetec.elife.activity.LanguageAndAreaActivity;
import com.norvetec.elife.activity.PolicyActivity;
import com.norvetec.elife.activity.ShareListActivity;
import com.norvetec.elife.base.ElFragment;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.wedgit.MeItemLayout;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.widget.RoundAngleImageView;

public class MeFragment extends ElFragment {


    /**
     * Set by MeFragment_ViewBinding and nulled by its unbind, so these fields can be used only
     * while the view is bound.
     */
    @BindView(R.id.iv_head)
    RoundAngleImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_account_text)
    TextView tvAccountText;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.item_share)
    MeItemLayout itemShare;
    @BindView(R.id.item_comm)
    MeItemLayout itemComm;
    @BindView(R.id.item_language)
    MeItemLayout itemLanguage;
    @BindView(R.id.item_about)
    MeItemLayout itemAbout;
    @BindView(R.id.item_help)
    MeItemLayout itemHelp;
    @BindView(R.id.item_feedback)
    MeItemLayout itemFeedback;
    @BindView(R.id.item_policy)
    MeItemLayout itemPolicy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected int initLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        super.initView();
        initUserinfo();

    }

    /**
     * Copies the nickname, login name and head image from User only when isLogin is true. When no
     * one is logged in, nothing is written, so the views keep their layout text or whatever an
     * earlier call set. Glide shows icon_head_default until the image has loaded.
     */
    private void initUserinfo() {
        if (User.getInstance().isLogin()) {
            tvName.setText(User.getInstance().getNickname());
            tvAccountText.setText(User.getInstance().getUserInfo().getLoginName());
            Glide.with(getContext()).load(User.getInstance().getHeadUrl())
                    .placeholder(R.mipmap.icon_head_default)
                    .into(ivHead);
        }
    }

    @Override
    public void onEventBus(EventMessage eventMessage) {
        super.onEventBus(eventMessage);
        // Only this tag reloads the profile; every other event is left to the base handler called
        // above.
        if (eventMessage.getTag() == EventAction.REFRESH_USER_INFO) {
            initUserinfo();
        }
    }

    /**
     * The ids in this annotation and the cases below must stay in step. An id listed here but
     * missing from the switch does nothing when clicked, and a case whose id is not listed here
     * never gets a click.
     */
    @OnClick({R.id.rl_top, R.id.item_share, R.id.item_comm, R.id.item_language, R.id.item_about, R.id.item_help, R.id.item_feedback, R.id.item_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
                startNewActivity(getContext(), AccountActivity.class);
                break;
            case R.id.item_share:
                startNewActivity(getContext(), ShareListActivity.class);
                break;
            case R.id.item_comm:
                startNewActivity(getContext(), CommonActivity.class);
                break;
            case R.id.item_language:
                startNewActivity(getContext(), LanguageAndAreaActivity.class);
                break;
            case R.id.item_about:
                startNewActivity(getContext(), AboutActivity.class);
                break;
            case R.id.item_help:
                startNewActivity(getContext(), HelpActivity.class);
                break;
            case R.id.item_feedback:
                startNewActivity(getContext(), FeedBackActivity.class);
                break;
            case R.id.item_policy:
                startNewActivity(getContext(), PolicyActivity.class);
                break;
        }
    }
}
