package push.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import b.h.a.g_2;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 通知参数类
 */
public class NotificationParams {
    public Context context;
    public UMessage message;
    public g_2 builder;
    public NotificationManager notificationManager;
    public Handler handler;
    public Bitmap bitmap;
    public int iconId;
    public String action;
    public String actionContent;
    public String titleText;
    public String contentText;
    public String bigImageUrl;

    /**
     * All fields are fixed at construction. extra must be non-null because it is read without a
     * check.
     */
    public NotificationParams(Context context, UMessage msg, Bitmap bitmap, int iconId) {
        this.context = context;
        this.message = msg;
        // The builder is created with a null channel id argument.
        this.builder = new g_2(context, null);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Bound to the main looper, so anything posted through this handler runs on the UI thread
        // even when posted from the download thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.bitmap = bitmap;
        this.iconId = iconId;
        Map<String, String> extra = this.message.extra;
        this.action = extra.get("action");
        this.actionContent = extra.get("actioncontent");
        // Title and content come from the extra keys titletext and contentext, not from the
        // message's own title and text. Missing keys leave them null.
        this.titleText = extra.get("titletext");
        this.contentText = extra.get("contentext");
        this.bigImageUrl = extra.get("bigimgurl");
    }
}
