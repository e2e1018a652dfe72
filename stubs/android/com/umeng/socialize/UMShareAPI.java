/*
 * Stand-in for UMeng's com.umeng.socialize.UMShareAPI (sign-in and share SDK, not served here).
 * There is no WeChat on this machine: sign-in answers onError unless a test or run has handed it an
 * authorised account with setAuthorizedAccount; then WeChat counts as present, sign-in returns
 * that account through onComplete and shares succeed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code passed to UMAuthListener for getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<String, String> account;
    private static UMImage sharedImage;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test hook: the WeChat account the user authorises from now on (null uid: none, the default).
     */
    public static synchronized void setAuthorizedAccount(String uid, String name, String iconurl) {
        if (uid == null) {
            account = null;
            return;
        }
        account = new HashMap<>();
        account.put("uid", uid);
        account.put("name", name);
        account.put("iconurl", iconurl);
    }

    /** Test hook: the image of the last successful share, or null. */
    public static synchronized UMImage getSharedImage() {
        return sharedImage;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return account != null;
    }

    /** Signs in: onStart now, the result later on the main thread, as coming back from WeChat. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = account == null ? null : new HashMap<>(account);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("WeChat is not installed"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /** Shares an image: onStart now, the result later on the main thread. */
    void share(Activity activity, final SHARE_MEDIA platform, final UMImage image, final UMShareListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        final boolean installed = isInstall(activity, platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    synchronized (UMShareAPI.class) {
                        sharedImage = image;
                    }
                }
                if (listener == null) {
                    return;
                }
                if (installed) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("WeChat is not installed"));
                }
            }
        });
    }

    /** Results come back through the listeners here, so there is nothing to pick up. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
