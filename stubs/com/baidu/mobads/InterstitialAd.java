// Stand-in for the Baidu ad SDK (com.baidu.mobads.InterstitialAd, not served): loadAd delivers no ad (onAdFail on the main
// looper); showAd shows nothing.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String adPlaceId) {
    }

    public static void setAppSid(Context context, String sid) {
        AdView.appSid = sid;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFail("no ad");
                }
            }
        });
    }

    /**
     * Shows nothing, unlike Baidu, which shows a loaded ad.
     */
    public void showAd(Activity activity) {
    }
}
