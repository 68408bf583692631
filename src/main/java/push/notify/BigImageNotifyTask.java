/*
 * Downloads a push message's big image on a background thread, adds it to the notification as a
 * big-picture style when decoding works, and then posts to the main thread to send an arrival
 * broadcast and show the notification. The caller passes in a builder that already has the title,
 * text, icons and content intent, so this task only adds the style and calls build. If the
 * download or decode fails, the plain notification is still shown.
 */
package push.notify;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.download.action.ActionDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 大图消息推送
 */
public class BigImageNotifyTask implements Runnable {
    public final NotificationParams params;
    public final ActionDispatcher dispatcher;

    public BigImageNotifyTask(NotificationParams params, ActionDispatcher dispatcher) {
        this.params = params;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {

        // PushMessageHandler starts this task only when bigimgurl is non-blank, so trim always
        // gets a non-null value.
        String bigImageUrl = this.params.bigImageUrl.trim();
        Bitmap bmp = null;
        // 下载大图
        if (!TextUtils.isEmpty(bigImageUrl) && !TextUtils.isEmpty(bigImageUrl.trim())) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(bigImageUrl).openConnection();
                // Both timeouts are 10000 ms, so a stalled server holds this worker thread for
                // about ten seconds per phase before IOException ends the attempt.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoInput(true);
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null for bytes it cannot decode, which leaves bmp null and
                // skips the style below.
                Bitmap decoded = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                connection.disconnect();
                bmp = decoded;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bmp != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bmp);
            // The expanded view shows the same icon bitmap that the builder already uses as its
            // large icon.
            style.bigLargeIcon(this.params.bitmap);
            //大图的描述
            style.setBigContentTitle(this.params.titleText);
            style.setSummaryText(this.params.contentText);

            this.params.builder.setStyle(style);
        }

       // The notification is built here on the worker thread. Only the broadcast and notify run on
       // the main looper.
       final Notification notification = this.params.builder.build();
        this.params.handler.post(new Runnable() {
            @Override
            public void run() {
                // 发送消息到达广播
                Intent intent = new Intent();
                intent.setAction("com.velviria.umpush.msg.coming");
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(params.context.getPackageName());
                Map<String, String> extra = params.message.extra;
                String action = extra.get("action");
                String actionContent = extra.get("actioncontent");
                intent.putExtra("action", action);
                intent.putExtra("actioncontent", actionContent);
                intent.putExtra("titletext", params.titleText);
                intent.putExtra("contentext", params.contentText);
                // After the broadcast, the notification is posted with the fixed id 250. A later
                // big-image push therefore replaces an earlier one instead of adding a second
                // entry.
                params.context.sendBroadcast(intent);

                // 发送完整通知栏
                params.notificationManager.notify(250, notification);
            }
        });
    }
}
