// Stand-in for the Baidu ad SDK (com.baidu.mobads.SplashAd, not served): the splash request delivers no ad (onAdFailed on the
// main looper).
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    public SplashAd(Activity activity, ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        // Always fails; Baidu shows a splash ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        AdView.appSid = sid;
    }
}
