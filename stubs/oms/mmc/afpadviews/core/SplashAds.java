// Stand-in for the splash-ad wrapper over the MMU ad SDK (not served): no ad is delivered; right after show() the listener hears that the ad failed.
package oms.mmc.afpadviews.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SplashAds {
    private static final SplashAds INSTANCE = new SplashAds();
    public SplashListener listener;

    public static SplashAds getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String key, int layout, int seconds, int flags, String extra) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashFailed();
                }
            }
        });
    }
}
