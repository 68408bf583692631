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
    private final BaoKuBrowserActivity activity;
    private final String url;

    IconLoadRunnable(BaoKuBrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (url == null || url.length() == 0) {
            return;
        }
        try (InputStream in = new URL(url).openStream()) {
            final Bitmap icon = BitmapFactory.decodeStream(in);
            if (icon != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.iconView.setImageBitmap(icon);
                    }
                });
            }
        } catch (Exception e) {
            // keep the default icon
        }
    }
}
