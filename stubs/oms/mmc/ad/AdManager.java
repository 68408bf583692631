// Stand-in for the splash-ad manager of the older ad SDK (not served): no ad is delivered; right after showSplashAd() the listener hears that the ad failed.
package oms.mmc.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    public interface AdListener {
        void onSplashFailed();
    }

    private static final AdManager INSTANCE = new AdManager();
    public AdListener adListener;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showSplashAd(Activity activity, String key, int layout, int seconds, int flags, String extra) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onSplashFailed();
                }
            }
        });
    }
}
