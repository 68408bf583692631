/*
 * Gathers what a big-image notification needs from one push message. This covers the context, a
 * builder on a fixed channel, the notification service, a main-thread handler, the icons, and the
 * title, text, action and image URL read from the message extras. The constructor registers the
 * channel on API 26 and later, so it must run before any notification from this builder is shown.
 */
package push.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 通知参数类
 */
public class NotificationParams {
    public Context context;
    public UMessage message;
    public static final String CHANNEL_ID = "push_big_image";
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public Handler handler;
    public Bitmap bitmap;
    public int iconId;
    public String action;
    public String actionContent;
    public String titleText;
    public String contentText;
    public String bigImageUrl;

    public NotificationParams(Context context, UMessage msg, Bitmap bitmap, int iconId) {
        this.context = context;
        this.message = msg;
        // The builder posts on the push channel, created here on API 26+.
        this.builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If a channel with this id already exists, creating it again does not add a second one,
        // so running this for each message still leaves a single push channel.
        if (Build.VERSION.SDK_INT >= 26 && this.notificationManager != null) {
            this.notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_HIGH));
        }
        // The handler is bound to the main looper so that BigImageNotifyTask can move its last
        // steps off its worker thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.bitmap = bitmap;
        this.iconId = iconId;
        // A key missing from the extras leaves its field null. Any of these fields may therefore
        // be null when the builder is filled.
        Map<String, String> extra = this.message.extra;
        this.action = extra.get("action");
        this.actionContent = extra.get("actioncontent");
        this.titleText = extra.get("titletext");
        this.contentText = extra.get("contentext");
        this.bigImageUrl = extra.get("bigimgurl");
    }
}
