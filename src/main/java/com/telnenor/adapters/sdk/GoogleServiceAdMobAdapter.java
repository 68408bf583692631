/*
 * Shows a Google Mobile Ads banner. handle reads the ad unit ID from the ration's JSON settings,
 * starts the request timer and creates an AdView sized from the configured banner size. It adds
 * the view, centered, to the host view and loads a plain request. The static BannerListener then
 * reports load success or failure through the adapter's sendResult. clearCache destroys the view
 * before the base cleanup, and requestTimeOut reports a failure when the timer runs out.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUBannerAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class GoogleServiceAdMobAdapter extends MMUBannerAdapter {

    AdView adView;

    public GoogleServiceAdMobAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci, ration);
    }

    @Override
    public void finish() {

    }

    @Override
    public SDKEntity.Ration click() {
        return getRation();
    }

    @SuppressWarnings("deprecation")
	@Override
    public void handle() {
        MMLog.d(MMLog.ALIMM_TAG+"Google Service AdMob handle");
        // A NullPointerException from the base handle ends the request silently; without an
        // activity the failure is reported at once, before any timer starts.
        try {
            super.handle();
        }catch (NullPointerException e){
            return;
        }
        final Activity activity = configCenter.getActivity();
        if (activity == null) {
            sendResult(false, null, "activity is null");
        } else {
            try {
                startTimer();
                // 获取Admob的广告商ID
                JSONObject jsonObject = new JSONObject(getRation().netset);
                // The settings must hold an ID key; if it is missing, getString throws and the
                // catch below reports a failed request.
                String adID = jsonObject.getString("ID");
                // 创建广告对象
                adView = new AdView(activity);
                // 填写申请获得的广告商ID
                adView.setAdUnitId(adID);
                // 填写广告的大小
                if (mmuSize == MMUSize.MMUBanner) {
                    adView.setAdSize(AdSize.BANNER);
                } else if (mmuSize == MMUSize.MMUMediumBanner) {
                    adView.setAdSize(AdSize.FULL_BANNER);
                } else if (mmuSize == MMUSize.MMULargerBanner) {
                    adView.setAdSize(AdSize.LEADERBOARD);
                } else if (mmuSize == MMUSize.MMUAutomaticScreen) {
                    adView.setAdSize(AdSize.SMART_BANNER);
                } else {
                    // Automatic size and any size not listed above both use SMART_BANNER.
                    adView.setAdSize(AdSize.SMART_BANNER);
                }
                // 填写监听器，监听广告请求后反馈的消息
                adView.setAdListener(new BannerListener(this));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // The view is added to the host before loading, so the listener's results refer to
                // a view that is already placed.
                mMUConfigInterface.addMogoView(adView, params);
                // 创建广告请求
                AdRequest adRequest = new AdRequest.Builder().build();
                // 加载广告数据
                adView.loadAd(adRequest);
            } catch (Exception e) {
                MMLog.e(MMLog.ALIMM_TAG+"Google Service AdMob fail e:" + e.getMessage());
                sendResult(false, null, String.format("ad request Exception msg is %s", e.getMessage()));
            }
        }
    }

    /**
     * Destroys the view and drops the reference before the base cleanup, so a later timeout
     * reports a null view.
     */
    public void clearCache() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.clearCache();
    }

    @Override
    public void requestTimeOut() {
        MMLog.e(MMLog.ALIMM_TAG+"Google Service AdMob timeOut");
        sendResult(false, adView, "ad request timeout");
    }

    /**
     * Keeps an explicit reference to the adapter; only load success and load failure produce
     * results, and the other callbacks only log.
     */
    static class BannerListener extends AdListener {
        final GoogleServiceAdMobAdapter adapter;

        BannerListener(GoogleServiceAdMobAdapter adapter) {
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
}
