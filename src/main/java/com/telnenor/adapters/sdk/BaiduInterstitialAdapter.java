/*
 * Runs a Baidu interstitial ad. handle reads the app and placement IDs from the ration's JSON
 * settings, starts the full-screen timer, creates the ad and starts loading it. The ad's listener
 * turns ready, present, fail and dismiss events into the base class's interstitial reports.
 * showInterstitialAd can only display once handle has created the ad, and requestTimeOut reports a
 * failure when the timer runs out first.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.os.Handler;

import com.telnenor.adapters.MMUInterstitalAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobads.AdService;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

/**
 * 百度全屏混入
 */
public class BaiduInterstitialAdapter extends MMUInterstitalAdapter {
    private InterstitialAd interAd;
    private String AdPlaceID;
    Handler handler;

    public BaiduInterstitialAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci, ration);
    }

    @Override
    public void finish() {
        MMLog.d(MMLog.ALIMM_TAG,"BaiDu Finished");
    }

    @Override
    public SDKEntity.Ration click() {
        return null;
    }

    @Override
    public void sendAdapterCancel() {

    }

    /**
     * If the base handle throws, or there is no activity, nothing is requested, no timer starts
     * and no result is sent from here.
     */
    @Override
    public void handle() {

        try {
            super.handle();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        Activity activity = configCenter.getActivity();
        if (activity != null) {
            try {
                handler = mMUConfigInterface.getHandler();
                // The timer starts before any settings are read, so every later step is covered by
                // the timeout.
                startFullTimer();
                // The settings must hold both AdPlaceID and AppID; getString throws on a missing
                // key, and the catch below reports that as a failed request.
                JSONObject jsonObject = new JSONObject(getRation().netset);
                AdPlaceID = jsonObject.getString("AdPlaceID");
                InterstitialAd.setAppSid(activity, jsonObject.getString("AppID"));
                AdService.setChannelId("CHANNEL_ID_PLACEHOLDER");
                interAd = new InterstitialAd(activity, AdPlaceID);
                interAd.setListener(new InterstitialAdListener() {

                    public void onAdReady() {
                        MMLog.d(MMLog.ALIMM_TAG,"Bidu Ready");
                        sendInterstitialRequestSuccess();
                    }

                    public void onAdPresent() {
                        MMLog.d(MMLog.ALIMM_TAG,"Bidu Show");
                        sendInterstitialShowSucceed();
                    }

                    public void onAdFail(String message) {
                        MMLog.d(MMLog.ALIMM_TAG,"Bidu Fail Message is "+message);
                        sendInterstitialRequestResult(false, String.format("ad request fail msg is %s", message));
                    }

                    public void onAdClick(JSONObject object) {

                    }

                    public void onAdDismissed() {
                        MMLog.d(MMLog.ALIMM_TAG,"Bidu Dismissed");
                        sendInterstitialCloseed(false);
                    }
                });
                // 加载插屏广告数据
                interAd.loadAd();
            } catch (Exception e) {
                MMLog.e(MMLog.ALIMM_TAG,"Bidu fail");
                sendInterstitialRequestResult(false, String.format("ad request Exception msg is %s", e.getMessage()));
            }
        }
    }

    /**
     * Called when the timer expires; reports the request as failed with a fixed reason.
     */
    @Override
    public void requestTimeOut() {
        MMLog.e(MMLog.ALIMM_TAG,"Baidu Time out");
        sendInterstitialRequestResult(false, "ad request timeout");
    }
    /**
     * Depends on handle having assigned interAd; with no activity, or if the base method throws,
     * nothing is shown.
     */
    @Override
    public void showInterstitialAd() {
        Activity activity = configCenter.getActivity();
        if (activity != null) {

            try {
                super.showInterstitialAd();
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            this.interAd.showAd(activity);
        }
    }
}
