/*
 * Loads the page named by the "url" extra in a WebView under a title bar whose back button
 * finishes the screen.
 */
package com.norvetec.elife.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.wedgit.TitleBarLayout;

/**
 * 网页：显示 "url" 所指的页面（协议、隐私声明）
 */
public class WebviewActivity extends ElActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        WebView webView = $(R.id.webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
