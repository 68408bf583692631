package oms.mmc.fortunetelling.cn.treasury;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the app icon off the main thread and shows it in the page header; a missing or
 * unreadable icon keeps the default one.
 */
class IconLoadRunnable implements Runnable {
    private final android.app.Activity activity;
    private final android.widget.ImageView iconView;
    private final String url;

    IconLoadRunnable(BaoKuBrowserActivity activity, String url) {
        this(activity, activity.iconView, url);
    }

    IconLoadRunnable(android.app.Activity activity, android.widget.ImageView iconView, String url) {
        this.activity = activity;
        this.iconView = iconView;
        this.url = url;
    }

    @Override
    public void run() {
        // No address means nothing to fetch, and the default icon stays.
        if (url == null || url.length() == 0) {
            return;
        }
        // This is a blocking network read, so run this only off the main thread.
        try (InputStream in = new URL(url).openStream()) {
            final Bitmap icon = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data that is not an image, and the default icon then
            // stays.
            if (icon != null) {
                // Views may only be touched on the UI thread, hence the hop back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iconView.setImageBitmap(icon);
                    }
                });
            }
        } catch (Exception e) {
            // keep the default icon
        }
    }
}
