// Stand-in for the Umeng push SDK (com.umeng.message.UmengMessageHandler): handles a delivered message;
// a notification message is posted with the notification getNotification builds.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public static final String CHANNEL_ID = "upush_default";

    /** The SDK's entry: custom messages go to dealWithCustomMessage, others are notified. */
    public void handleMessage(Context context, UMessage message) {
        if ("custom".equals(message.display_type)) {
            dealWithCustomMessage(context, message);
        } else {
            dealWithNotificationMessage(context, message);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        Notification notification = getNotification(context, message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notification != null) {
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    public Notification getNotification(Context context, UMessage message) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String name = PushAgent.getInstance(context).getNotificationChannelName();
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    name == null || name.length() == 0 ? "push" : name, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(message.title).setContentText(message.text)
                .setSmallIcon(getSmallIconId(context, message)).setAutoCancel(true);
        Bitmap large = getLargeIcon(context, message);
        if (large != null) {
            builder.setLargeIcon(large);
        }
        return builder.build();
    }

    public Bitmap getLargeIcon(Context context, UMessage message) {
        return null;
    }

    public int getSmallIconId(Context context, UMessage message) {
        return context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
    }
}
