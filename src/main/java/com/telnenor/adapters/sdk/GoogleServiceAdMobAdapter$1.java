package com.telnenor.adapters.sdk;

import com.telnenor.mobile.sdk.config.system.MMLog;
import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdMob banner events; only load success and failure produce results.
 */
class GoogleServiceAdMobAdapter$1 extends AdListener {
    final GoogleServiceAdMobAdapter adapter;

    GoogleServiceAdMobAdapter$1(GoogleServiceAdMobAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        MMLog.d(MMLog.ALIMM_TAG+"Google Service AdMob banner onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        MMLog.e(MMLog.ALIMM_TAG+"Google Service AdMob banner onAdFailedToLoad errorCode :"+errorCode);
        // errorCode is reported as the raw SDK code, for example "ad request fail code is 3".
        adapter.sendResult(false, adapter.adView, String.format("ad request fail code is %s", errorCode));
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        MMLog.d(MMLog.ALIMM_TAG+"Google Service AdMob banner onAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        MMLog.d(MMLog.ALIMM_TAG+"Google Service AdMob banner onAdLoaded");
        adapter.sendResult(true,adapter.adView,null);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        MMLog.d(MMLog.ALIMM_TAG+"Google Service AdMob banner onAdOpened");
    }
}
