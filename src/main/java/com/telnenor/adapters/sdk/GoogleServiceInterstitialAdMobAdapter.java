/*
 * Runs a Google Mobile Ads interstitial. handle reads the ad unit ID from the ration's JSON
 * settings, starts the full-screen timer, then creates the InterstitialAd and loads it.
 * InterstitialListener maps the load, fail, open, leave-app and close events onto the base class's
 * interstitial reports. showInterstitialAd displays the ad only after it has loaded and reports a
 * failure otherwise.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;

import com.telnenor.adapters.MMUInterstitalAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class GoogleServiceInterstitialAdMobAdapter extends MMUInterstitalAdapter {
    private InterstitialAd interstitial;

    public GoogleServiceInterstitialAdMobAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci,ration);
    }

    /**
     * Gives the static listener a way to report the close, and always passes false to
     * sendInterstitialCloseed.
     */
    final void sendCloseed(){
        sendInterstitialCloseed(false);
    }

    @Override
    public void finish() {
    }

    @Override
    public SDKEntity.Ration click() {
        return getRation();
    }

    @Override
    public void sendAdapterCancel() {

    }

    @SuppressWarnings("deprecation")
	@Override
    public void handle() {
        MMLog.d(MMLog.ALIMM_TAG,"Google Service AdMob handle");
        // If the base handle throws, or there is no activity, nothing is loaded, no timer starts
        // and no result is sent.
        try {
            super.handle();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        final Activity activity = configCenter.getActivity();
        if (activity != null) {
            try {
                startFullTimer();
                // 创建插屏广告实例
                interstitial = new InterstitialAd(activity);
                // 获取Admob的广告商ID
                JSONObject jsonObject = new JSONObject(getRation().netset);
                // A missing ID key makes getString throw, and the catch below reports the request
                // as failed.
                String adUnitId = jsonObject.getString("ID");
                // 填写申请获得的广告商ID
                interstitial.setAdUnitId(adUnitId);
                // 创建广告请求
                AdRequest adRequest = new AdRequest.Builder().build();
                // 获得实时广告并加载数据
                interstitial.loadAd(adRequest);
                // 填写监听器，监听广告请求后反馈的消息
                interstitial.setAdListener(new InterstitialListener(this));
            } catch (Exception e) {
                MMLog.e(MMLog.ALIMM_TAG,"Google Service AdMob fail e:"+e.getMessage());
                sendInterstitialRequestResult(false,
                        String.format("ad request Exception msg is %s", e.getMessage()));
            }
        }
    }

    @Override
    public void requestTimeOut() {
        // Runs the base timeout handling first, then reports the failure with a fixed reason.
        super.requestTimeOut();
        MMLog.e(MMLog.ALIMM_TAG,"Google Service AdMob timeOut");
        sendInterstitialRequestResult(false, "ad request timeout");
    }

    @Override
    public void showInterstitialAd() {
        try {
            super.showInterstitialAd();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // If the ad is missing or has not finished loading, the problem is reported as a failed
        // request rather than a failed show.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            sendInterstitialRequestResult(false,String.format("ad request fail msg is %s","google interstital null"));
        }
    }

    /**
     * Each callback first runs the AdListener default, then logs and reports through the adapter.
     */
    static class InterstitialListener extends AdListener {
        final GoogleServiceInterstitialAdMobAdapter adapter;

        InterstitialListener(GoogleServiceInterstitialAdMobAdapter adapter) {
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
            // The SDK's error code is carried only in the reason text.
            adapter.sendInterstitialRequestResult(false,
                    String.format("ad request fail code is %s", errorCode));
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the app after a tap is the only event this adapter counts as a click.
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
            // Loading only marks the request as successful; the ad is displayed later by
            // showInterstitialAd.
            adapter.sendInterstitialRequestSuccess();
        }

        @Override
        public void onAdOpened() {
            // Opening the overlay is what counts as a successful show.
            super.onAdOpened();
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
            adapter.sendInterstitialShowSucceed();
            MMLog.d(MMLog.ALIMM_TAG,"Google Service AdMob interstitial onAdOpened");
        }
    }
}
