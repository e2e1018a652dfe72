/*
 * Stand-in for UMeng's com.umeng.commonsdk.UMConfigure (the SDK is not served here): the calls the
 * app makes; nothing is reported anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.d("UMConfigure", "init: " + channel);
        }
    }
}
