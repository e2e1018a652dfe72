/*
 * Screen with two rows that open the privacy statement and the user agreement in WebviewActivity.
 * Each click builds an Intent whose "url" extra depends on the language stored in Setting. Exactly
 * "zh" picks the Chinese page; anything else picks the English one.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.wedgit.TitleBarLayout;

/***
 * 用户使用协议及隐私声明
 * **/
public class PolicyActivity extends ElActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_policy;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        LinearLayout ll_yinsi = $(R.id.ll_yinsi);
        LinearLayout ll_fuwu = $(R.id.ll_fuwu);
        ll_yinsi.setOnClickListener(this);
        ll_fuwu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yinsi:
                Intent intentYinsi = new Intent(this, WebviewActivity.class);
                intentYinsi.putExtra("url", "https://docs.app.example/security/privacy_policy.html");

                // Putting "url" again replaces the value set just above, so this language check
                // decides the final address. Any language other than "zh", including null, gets
                // the English page.
                if ("zh".equals(Setting.getInstance().getLanguage())) {
                    intentYinsi.putExtra("url", "https://docs.app.example/security/privacy_policy.html");
                } else {
                    intentYinsi.putExtra("url", "https://docs.app.example/security/en/privacy_policy.html");
                }
                startActivity(intentYinsi);
                break;
            case R.id.ll_fuwu:
                // Same language rule as the privacy row, here for the user agreement page.
                Intent intentFuwu = new Intent(this, WebviewActivity.class);

                if ("zh".equals(Setting.getInstance().getLanguage())) {
                    intentFuwu.putExtra("url", "https://docs.app.example/security/user_agreement.html");
                } else {
                    intentFuwu.putExtra("url", "https://docs.app.example/security/en/user_agreement.html");
                }
                startActivity(intentFuwu);
                break;
        }
    }
}
