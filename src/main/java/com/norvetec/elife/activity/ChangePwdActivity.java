/*
 * Shows the account's login name with a phone or email label and icon, and opens
 * ChangePwdVerifyActivity when the card is tapped.
 */
package com.norvetec.elife.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.single.User;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 修改密码
 */
public class ChangePwdActivity extends ElActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        String loginName = User.getInstance().getUserInfo().getLoginName();
        tvPhone.setText(loginName);
        titleBar.setBackFinish(this);
        // Any "@" in the login name marks it as an email. Otherwise the layout's default text and
        // icon stay as they are.
        if (loginName.contains("@")) {
            //邮箱
            tvDes.setText(getResources().getString(R.string.EMAIL));
            ivPhone.setImageResource(R.mipmap.icon_email);
        }

    }


    @OnClick(R.id.cardview)
    public void onViewClicked() {
        startNewActivity(this, ChangePwdVerifyActivity.class);
    }
}
