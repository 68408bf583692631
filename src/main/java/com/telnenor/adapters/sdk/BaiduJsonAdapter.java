/*
 * Shows a Baidu banner inside a host view. handle reads the app and placement IDs from the
 * ration's JSON settings, starts the request timer and builds a RelativeLayout container sized for
 * the configured banner size. It then creates the AdService that loads the ad into that container,
 * and adds the container to the host while it is still hidden. The listener callbacks report the
 * outcome: onAdShow makes the container visible and reports success, onAdFailed and requestTimeOut
 * report failure, and onAdClick forwards the click to the core listener. clearCache destroys the
 * service before the base cleanup.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUBannerAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class BaiduJsonAdapter extends MMUBannerAdapter implements AdViewListener
{
    AdView adView;
    private RelativeLayout adViewrelativeLayout;
    private String AdPlaceID;
    /**
     * Holds the running Baidu request created in handle; clearCache destroys it and clears the
     * reference.
     */
    AdService mAdService;

    public BaiduJsonAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration)
    {
        super(mmuci, ration);
    }

    public void finish()
    {
    }

    /**
     * If destroy throws, the adView reference is dropped instead, and the base cleanup still runs
     * either way.
     */
    public void clearCache() {
        try
        {
            if (this.mAdService != null) {
                this.mAdService.destroy();
                this.mAdService = null;
            }
        }
        catch (Exception e)
        {
            if (this.adView != null)
            {
                this.adView = null;
            }
        }
        super.clearCache();
        MMLog.d(MMLog.ALIMM_TAG + "BaiDu Finished");
    }

    public SDKEntity.Ration click() {
        return null;
    }

    public void handle()
    {
        MMLog.i(MMLog.ALIMM_TAG + "baidu handle");
        // A NullPointerException from the base handle ends the request silently, with no result
        // and no timer.
        try {
            super.handle(); } catch (NullPointerException e) {
            return;
        }
        Activity activity = this.configCenter.getActivity();
        // Without an activity the failure is reported at once, before any timer starts.
        if (activity == null) {
            sendResult(false, null, "activity is null");
        }
        else
            try {
                startTimer();
                JSONObject jsonObject = new JSONObject(getRation().netset);
                this.AdPlaceID = jsonObject.getString("AdPlaceID");
                AdView.setAppSid(activity, jsonObject.getString("AppID"));
                AdService.setChannelId("CHANNEL_ID_PLACEHOLDER");
                this.adViewrelativeLayout = new RelativeLayout(activity);
                // The pixel sizes are used only where the ad gets fixed dimensions, which is every
                // case except automatic size in portrait.
                int bannerWidth = (int)CMPluginBridge.dipToPixels(this.width);
                int bannerHeight =(int) CMPluginBridge.dipToPixels(this.height);
                RelativeLayout.LayoutParams params = null;
                RelativeLayout.LayoutParams params2 = null;
                // Automatic size in portrait stretches both the ad and the container to the
                // parent's width. In landscape, and for every other size, the ad gets the fixed
                // pixel size and the container wraps it.
                if (this.mmuSize == MMUSize.MMUAutomaticScreen)
                {
                    if (CMPluginBridge.isScreenPortrait()) {
                        //竖屏
                        params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        //横屏
                        params = new RelativeLayout.LayoutParams(
                                bannerWidth,
                                bannerHeight);
                        params2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                } else {
                    params = new RelativeLayout.LayoutParams(
                            bannerWidth,
                            bannerHeight);
                    params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                // params places the ad inside the container and goes to AdService; params2 places
                // the container inside the host view.
                params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                // 设置广告居中,-1表示在父view内居中
                params2.addRule(RelativeLayout.CENTER_IN_PARENT,-1);

                mAdService = new AdService(activity, this.adViewrelativeLayout, params, this,
                        AdSize.Banner, this.AdPlaceID);
                // The container stays hidden while the ad loads, and only onAdShow makes it
                // visible.
                this.adViewrelativeLayout.setVisibility(View.INVISIBLE);
                mMUConfigInterface.addMogoView(this.adViewrelativeLayout, params2);
            } catch (Exception e) {
                MMLog.e(MMLog.ALIMM_TAG + "Bidu fail");
                sendResult(false, null, String.format("ad request Exception msg is %s", e.getMessage()));
        }
    }
    /**
     * Clicks go straight to the core listener with this adapter's ration; nothing is sent if no
     * listener is set.
     */
    public void onAdClick(JSONObject object)
    {
        if (this.mmuBaseCoreListener != null)
            this.mmuBaseCoreListener.onClick(getRation());
    }

    public void onAdClose(JSONObject object)
    {
    }

    public void onAdFailed(String message)
    {
        MMLog.e(MMLog.ALIMM_TAG + "Baidu Fail msg is " + message);
        // Failures that arrive after the activity is gone or finishing are not reported.
        if ((configCenter.getActivity() != null) && (!configCenter.getActivity().isFinishing()))
            sendResult(false, this.adViewrelativeLayout, String.format("ad request fail msg is %s", new Object[] { message }));
    }

    public void onAdReady(AdView view)
    {
    }

    public void onAdShow(JSONObject object)
    {
        MMLog.d(MMLog.ALIMM_TAG + "Baidu Success");
        if ((configCenter.getActivity() != null) && (!configCenter.getActivity().isFinishing()))
        {
            if (this.adViewrelativeLayout != null) {
                this.adViewrelativeLayout.setVisibility(View.VISIBLE);
            }
            sendResult(true, this.adViewrelativeLayout, null);
        }
    }

    public void onAdSwitch()
    {
    }

    /**
     * Reports the timeout together with the container, which is null if handle failed before
     * creating it.
     */
    public void requestTimeOut() {
        MMLog.e(MMLog.ALIMM_TAG + "Baidu Time out");
        sendResult(false, this.adViewrelativeLayout, "ad request timeout");
    }
}
