/*
 * Shows the common-settings layout with a title bar whose back button finishes the screen; it does
 * nothing else.
 */
package com.norvetec.elife.activity;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 通用设置
 */
public class CommonActivity extends ElActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_common;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
    }
}
