/*
 * Receives Umeng push messages and turns them into app broadcasts, custom big-image notifications
 * or a direct action dispatch. Both handled entry points send the arrival broadcast through
 * sendComingBroadcast, which also records a show event and refreshes the account.
 * dealWithCustomMessage builds its own notification only when the message has an action and a
 * non-blank image URL, and hands the download and display to BigImageNotifyTask on a new thread.
 * With an action but no image, it dispatches directly and does not allow an app launch.
 * getNotification handles notifications the library builds and sets isNotify to true.
 */
package push.umeng.handler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import app.download.action.ActionDispatcher;
import app.util.AccountUtils;
import app.device.Logger;
import channel.ChannelUtils;
import push.core.PushManager;
import push.notify.BigImageNotifyTask;
import push.notify.NotificationParams;

import com.velviria.push.core.notify.NotifyManagerIntentService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * <p>
 * 友盟推送：消息接收处理
 */
public class PushMessageHandler extends UmengMessageHandler {
    public final void sendComingBroadcast(Context context, UMessage uMessage, boolean isNotify) {
        Intent intent = new Intent();
        intent.setAction("com.velviria.umpush.msg.coming");
        intent.setPackage(context.getPackageName());
        Map<String, String> extra = uMessage.extra;
        // Action fields are added only when the extras hold entries. Otherwise a receiver reading
        // them gets null.
        if (extra != null && extra.size() > 0) {
            String action = extra.get("action");
            String actionContent = extra.get("actioncontent");
            intent.putExtra("action", action);
            intent.putExtra("actioncontent", actionContent);
        }

        MobclickAgent.onEvent(context, "base_push_show");
        AccountUtils.refresh(context, false);
        intent.putExtra("push_app_name", context.getPackageName());
        intent.putExtra("titletext", uMessage.title);
        intent.putExtra("contentext", uMessage.text);
        intent.putExtra("isNotify", isNotify);
        context.sendBroadcast(intent);
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        super.dealWithCustomMessage(context, uMessage);
        // 处理自定义消息
        Map<String, String> extra = uMessage.extra;
        String action = extra.get("action");
        String actionContent = extra.get("actioncontent");
        String bigimgurl = extra.get("bigimgurl");
        // The broadcast goes out before the action check, so messages without an action are still
        // announced, with isNotify false.
        sendComingBroadcast(context, uMessage, false);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.log("action:" + action);
        Logger.log("actionContent:" + actionContent);
        Logger.log("bigimgurl:" + bigimgurl);
        // This point is reached only with a non-empty action. Checking the trimmed value means a
        // URL made only of spaces goes to the plain dispatch path instead.
        if (!TextUtils.isEmpty(bigimgurl) && !TextUtils.isEmpty(bigimgurl.trim())) {
            //有大图
            NotificationParams params = new NotificationParams(context, uMessage, getLargeIcon(context, uMessage), getSmallIconId(context, uMessage));
            params.builder.setContentTitle(params.titleText);
            params.builder.setContentText(params.contentText);
            params.builder.setTicker(params.titleText);
            params.builder.setLargeIcon(params.bitmap);
            params.builder.setSmallIcon(params.iconId);
            params.builder.setAutoCancel(true);
            // 优先级设置为PRIORITY_MAX
            params.builder.setPriority(2);

            // Each enabled message flag ORs in one default. For example, lights and sound without
            // vibrate give DEFAULT_LIGHTS | DEFAULT_SOUND = 4 | 1 = 5.
            int defaults = 0;

            if (params.message.play_lights) {
                defaults |= Notification.DEFAULT_LIGHTS;
            }

            if (params.message.play_vibrate) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }

            if (params.message.play_sound) {
                defaults |= Notification.DEFAULT_SOUND;
            }

            params.builder.setDefaults(defaults);
            ActionDispatcher dispatcher = new ActionDispatcher();
            dispatcher.handler = PushManager.getInstance().provider;
            dispatcher.setAllowLaunch(true);
            Intent intent = new Intent(params.context, NotifyManagerIntentService.class);
            intent.putExtra("action", params.action);
            intent.putExtra("actioncontent", params.actionContent);
            // Request code 250 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this service,
            // so each new big-image message overwrites the action extras of the previous
            // notification's tap target.
            PendingIntent pendingIntent = PendingIntent.getService(params.context, 250, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            params.builder.setContentIntent(pendingIntent);
            Logger.logWithTag("message", params.message.getRaw().toString());
            if (TextUtils.isEmpty(params.bigImageUrl) || TextUtils.isEmpty(params.bigImageUrl.trim())) {
            } else {
                // The download runs on its own thread. The notification appears only after the
                // task posts back to the main looper.
                new Thread(new BigImageNotifyTask(params, dispatcher)).start();
            }
            return;
        }
        //如果是无通知消息处理
        if (!TextUtils.isEmpty("")) {
            MobclickAgent.onEvent(context, "", actionContent);
        }
        ActionDispatcher dispatcher = new ActionDispatcher();
        // Silent messages run their action without allowing the app to launch.
        dispatcher.setAllowLaunch(false);
        dispatcher.handler = PushManager.getInstance().provider;
        dispatcher.dispatch(context, action, actionContent);
        ChannelUtils.channelSuffix = "_友盟";

    }

    @Override
    public Notification getNotification(final Context context, final UMessage uMessage) {
        switch (uMessage.builder_id) {
        }
        sendComingBroadcast(context, uMessage, true);
        // Returning the superclass result keeps the library's standard notification for these
        // messages.
        return super.getNotification(context, uMessage);
    }
}
