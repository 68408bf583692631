package com.telnenor.adapters.sdk;

import com.telnenor.mobile.sdk.config.system.MMLog;
import com.google.android.gms.ads.AdListener;

/**
 * Maps AdMob interstitial events to the adapter's close, click, load and show reports.
 */
class GoogleServiceInterstitialAdMobAdapter$1 extends AdListener {
    final GoogleServiceInterstitialAdMobAdapter adapter;

    GoogleServiceInterstitialAdMobAdapter$1(GoogleServiceInterstitialAdMobAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Code to be executed when when the user is about to return
        // to the app after tapping on an ad.
        MMLog.d(MMLog.ALIMM_TAG,"Google Service AdMob interstitial onAdClosed");
        adapter.sendCloseed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Code to be executed when an ad request fails.
        MMLog.e(MMLog.ALIMM_TAG,"Google Service AdMob interstitial onAdFailedToLoad" +
                " errorCode :"+errorCode);
        adapter.sendInterstitialRequestResult(false,
                String.format("ad request fail code is %s", errorCode));
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Code to be executed when the user has left the app.
        adapter.sendInterstitialClickCount();
        MMLog.d(MMLog.ALIMM_TAG,"Google Service AdMob interstitial onAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Code to be executed when an ad finishes loading.
        MMLog.d(MMLog.ALIMM_TAG,"Google Service AdMob interstitial onAdLoaded");
        adapter.sendInterstitialRequestSuccess();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        adapter.sendInterstitialShowSucceed();
        MMLog.d(MMLog.ALIMM_TAG,"Google Service AdMob interstitial onAdOpened");
    }
}
