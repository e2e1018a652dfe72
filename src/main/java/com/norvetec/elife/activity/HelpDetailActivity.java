/*
 * Shows a single help entry taken from the intent. Its question becomes the heading and its link
 * opens in a WebView with JavaScript enabled and caching turned off. The title-bar back button and
 * the hardware back key both step back through the web history first and close the screen only
 * when there is no earlier page.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HelpListModel;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class HelpDetailActivity extends ElActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;

    @Override
    public void initView() {
        titleBar.setBackFinish(this);

        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title-bar back moves one page back in the web history while there is one, and
                // closes the screen only from the first page.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        // Precondition: the screen must be started with a ListBean under "bean", which
        // HelpActivity supplies on an item click.
        HelpListModel.DataBean.ListBean bean = (HelpListModel.DataBean.ListBean)intent.getSerializableExtra("bean");
        tvTitle1.setText(bean.getQuestion());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                        //支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        // A plain WebViewClient keeps links that are followed inside this WebView rather than
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(bean.getLinkUrl());

    }

    // keycode检测返回键，是为webview历史返回加入的
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or a back press with no web history, goes to the default handling, which
        // closes the activity on back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) { // 表示按返回键 时的操作
            webView.goBack();// 后退
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_help_detail;
    }
}
