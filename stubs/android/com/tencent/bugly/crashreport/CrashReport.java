/*
 * Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport: the real one reports crashes to
 * its maker's servers; this one does nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
