/*
 * Shows the signed-in user's avatar, nickname and login name, read from the User singleton, and
 * lets the user rename, open the login record or log out. A nickname change goes from PopupName to
 * HTTPHelper.setUserInfo. A handled reply in onNext asks User to refresh, and the refreshed data
 * comes back as a REFRESH_USER_INFO event that redraws the views. Logout asks the server, clears
 * the local login, closes every activity and opens the login screen. A failed logout request is
 * not reported to the user.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.popup.PopupName;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.utils.ActivityUtils;

import java.util.HashMap;

/**
 * 账号：头像、昵称、登录账号，修改昵称，登录记录，退出登录
 */
public class AccountActivity extends ElActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvLoginName;

    @Override
    protected int initLayout() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        ivHead = $(R.id.iv_head);
        tvNickname = $(R.id.tv_nickname);
        tvLoginName = $(R.id.tv_login_name);
        // Runs after the three views are found, since showUserInfo writes into them.
        showUserInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        ((View) $(R.id.ll_nickname)).setOnClickListener(this);
        ((View) $(R.id.ll_login_record)).setOnClickListener(this);
        ((View) $(R.id.tv_logout)).setOnClickListener(this);
    }

    private void showUserInfo() {
        User user = User.getInstance();
        tvNickname.setText(user.getNickname());
        tvLoginName.setText(user.getUserInfo().getLoginName());
        // The default head icon shows while the avatar loads.
        Glide.with(this).load(user.getHeadUrl())
                .placeholder(R.mipmap.icon_head_default)
                .into(ivHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nickname:
                // The popup is prefilled with the nickname now on screen.
                PopupName popupName = new PopupName(this, tvNickname.getText().toString(), 2);
                popupName.setOnSelectListener(new PopupName.OnSelectListener() {
                    @Override
                    public void onSelect(String name) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("nickName", name);
                        // The reply comes back to onNext tagged USER_UPDATE. The label is not
                        // changed here, only when the refresh event arrives.
                        HTTPHelper.getInstance().setUserInfo(map, RequestAction.USER_UPDATE, AccountActivity.this);
                    }
                });
                popupName.show(R.layout.activity_account);
                break;
            case R.id.ll_login_record:
                startNewActivity(this, LoginRecordActivity.class);
                break;
            case R.id.tv_logout:
                MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_LOGOUT, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }
                });
                break;
        }
    }

    /**
     * The server call reads the token now, so the local login can be dropped right after it;
     * every open screen (MainActivity too) is closed before Login opens.
     */
    private void logout() {
        HTTPHelper.getInstance().logout(RequestAction.LOGOUT, this);
        User.getInstance().loginOut();
        ActivityUtils.getInstance().popAllActivities();
        startNewActivity(this, LoginActivity.class);
        finish();
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        // Only a handled USER_UPDATE reply triggers a refresh; other replies are ignored here.
        if (requestCode == RequestAction.USER_UPDATE && handleHttpData((BaseModel) model)) {
            // Refreshed info arrives as REFRESH_USER_INFO (here and in MeFragment)
            User.getInstance().refreshUserInfo();
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        // A failed LOGOUT request is ignored because the local logout has already happened; other
        // errors go to the base handling.
        if (requestId != RequestAction.LOGOUT) {
            super.onError(requestId, t);
        }
    }

    @Override
    public void onEventBus(EventMessage msg) {
        super.onEventBus(msg);
        if (msg.getTag() == EventAction.REFRESH_USER_INFO) {
            showUserInfo();
        }
    }
}
