/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: the receiver base the app's
 * JPushReceiver overrides. Push delivery itself can't be had here; a run delivers a message by
 * calling the callbacks, or by a broadcast to the receiver carrying EXTRA_EXTRA (and
 * ACTION_IN_APP_CLICK for a click on an in-app message).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_IN_APP_CLICK = "cn.jpush.android.intent.IN_APP_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage(intent.getStringExtra(EXTRA_EXTRA));
        if (ACTION_IN_APP_CLICK.equals(intent.getAction())) {
            onInAppMessageClick(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }
}
