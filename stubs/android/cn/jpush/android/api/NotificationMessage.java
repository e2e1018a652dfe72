/*
 * Stand-in for JPush's cn.jpush.android.api.NotificationMessage: the notification's extras
 * (a JSON string), the only field the app reads.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationExtras;

    public NotificationMessage() {
    }

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }
}
