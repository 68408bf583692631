// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd, not served): loadAd delivers no ad (the listener
// set by then hears onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main looper); nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false; the real one turns true after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
