/*
 * Handles JPush notifications by parsing their extras JSON in two steps: first the outer
 * PushModel, then its params string as a PushBean, whose type chooses the action. When a
 * notification arrives, type 7 posts a logout event and type 6 posts a device-list refresh on the
 * default EventBus. When an in-app message is clicked, type 7 opens the login screen. Input that
 * parses to null is ignored.
 */
package com.norvetec.elife.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.norvetec.elife.activity.LoginActivity;
import com.norvetec.elife.model.PushModel;
import com.norvetec.elife.tags.EventAction;
import com.google.gson.Gson;
import com.ty.baselibrary.eventbus.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {
    private static String TAG = "[JPushReceiver]";

    /**
     * 收到通知时，根据推送类型发送对应的事件
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);

        Log.d(TAG, "onNotifyMessageArrived: ");

        String push = notificationMessage.notificationExtras;

        PushModel pushModel = new Gson().fromJson(push, PushModel.class);

        // params carries a second JSON string that is parsed on its own. Gson returns null for
        // null input, which the check below turns into an early return.
        PushModel.PushBean pushBean = pushModel == null ? null : new Gson().fromJson(pushModel.getParams(), PushModel.PushBean.class);
        if (pushBean == null) {
            return;
        }
        // Any type other than 7 or 6 posts no event.
        if (pushBean.getType() == 7) {
            EventBus.getDefault().post(new EventMessage(EventAction.USER_LOGOUT, null));
        } else if (pushBean.getType() == 6) {
            EventBus.getDefault().post(new EventMessage(EventAction.REFRESH_DEVICE_LIST, null));
        }

    }

    /**
     * 点击应用内消息时，类型为7则打开登录页
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageClick(context, notificationMessage);
        Log.d(TAG, "onInAppMessageClick: ");
        String push = notificationMessage.notificationExtras;

        PushModel pushModel = new Gson().fromJson(push, PushModel.class);

        PushModel.PushBean pushBean = pushModel == null ? null : new Gson().fromJson(pushModel.getParams(), PushModel.PushBean.class);
        if (pushBean == null) {
            return;
        }
        if (pushBean.getType() == 7) {
            Intent intent=new Intent(context,LoginActivity.class);
            // The receiver's context is not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK when an activity is started from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
