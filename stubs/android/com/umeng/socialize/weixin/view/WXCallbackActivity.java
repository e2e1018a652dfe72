/*
 * Stand-in for UMeng's com.umeng.socialize.weixin.view.WXCallbackActivity: the screen WeChat calls
 * back into. With no WeChat here it has nothing to hand on and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
