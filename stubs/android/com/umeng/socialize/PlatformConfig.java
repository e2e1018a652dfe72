/*
 * Stand-in for UMeng's com.umeng.socialize.PlatformConfig: keeps the WeChat app id and secret.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
