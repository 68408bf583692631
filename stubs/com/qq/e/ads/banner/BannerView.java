// Stand-in for Tencent GDT (com.qq.e.ads.banner.BannerView, not served): an empty banner; loadAD delivers no ad (the listener
// hears onAdFailed(501) on the main looper).
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.ads.AdListener;

public class BannerView extends FrameLayout {
    public static final int NO_AD = 501;
    private AdListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /**
     * This stub ignores setRefresh; the GDT banner reloads its ad every given number of seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(NO_AD);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
