package oms.mmc.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Shares a result of the palm app v1 through the system share sheet (text, with the title as
 * subject). The picture stays in the app's private files, so only the text is handed over.
 */
public class ShareUtils {
    private static void share(Activity activity, String title, String text, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only text is sent; the image argument never reaches the intent.
        intent.setType("text/plain");
        // Without a title the intent has no subject, and the chooser opens without a heading.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears on every share, even when only one target app exists.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareToSinaWeibo(Activity activity, String title, String text, File image) {
        share(activity, title, text, image);
    }

    public static void shareToWeixin(Activity activity, String title, String text, File image) {
        share(activity, title, text, image);
    }

    public static void shareToMoments(Activity activity, String title, String text, File image) {
        share(activity, title, text, image);
    }

    public static void shareToQzone(Activity activity, String text, File image) {
        share(activity, null, text, image);
    }

    public static void shareToTencentWeibo(Activity activity, String text, File image) {
        share(activity, null, text, image);
    }
}
