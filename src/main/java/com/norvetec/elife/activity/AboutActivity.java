/*
 * Shows the installed version name, prefixed with "V", under a title bar whose back button
 * finishes the screen.
 */
package com.norvetec.elife.activity;

import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.utils.PackageUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 关于：显示应用版本
 */
public class AboutActivity extends ElActivity {

    @Override
    protected int initLayout() {
        // The layout must contain titleBar and tv_version, which initView looks up and casts.
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        ((TextView) $(R.id.tv_version)).setText("V" + PackageUtils.getVersionName(this));
    }
}
