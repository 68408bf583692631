package oms.mmc.fortunetelling.cn.treasury;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/** Fetches the app icon off the main thread for the action-bar intro page; keeps the default on failure. */
class IconLoadTask implements Runnable {
    private final BaoKuBrowserBarActivity activity;
    private final String url;

    IconLoadTask(BaoKuBrowserBarActivity activity, String url) {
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
                        activity.iconImage.setImageBitmap(icon);
                    }
                });
            }
        } catch (Exception e) {
            // keep the default icon
        }
    }
}
