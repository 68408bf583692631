/*
 * Loads one banner ad through the BannerView SDK class and reports the outcome to the base
 * adapter. handle() reads an app id and a placement id from the ration's netset JSON, builds the
 * banner, attaches the SDK listener and hands the banner to the config interface, centred in its
 * parent. SDK callbacks and requestTimeOut (armed by startTimer) report success or failure through
 * sendResult with the banner. clearCache destroys the banner and sets it to null, so a later
 * timeout passes null.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUBannerAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class GuangDianTongAdapter  extends MMUBannerAdapter {
	BannerView banner;

	public GuangDianTongAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
		super(mmuci, ration);
	}

	@Override
	public void handle() {
		MMLog.d(MMLog.ALIMM_TAG + "GuangDianTong handle");
	    // A NullPointerException from the base handle ends the request with no result sent.
	    try{
	       super.handle();
	    }catch(NullPointerException e){
			return;
	    }
		Activity activity = configCenter.getActivity();
		if(activity==null){
			sendResult(false, null, "activity is null");
			return;
		}
		try {
			startTimer();
			// Larger and medium banner sizes are rejected before any SDK object is built.
			if(mmuSize==MMUSize.MMULargerBanner||mmuSize==MMUSize.MMUMediumBanner){
				sendResult(false, null, String.format("ad request Exception msg is %s" ,"not support size"));
				return;
			}
			// netset must hold "appid" and "pid"; getString throws if either is missing, and the
			// catch below reports that as a failure.
			JSONObject endSDK = new JSONObject(getRation().netset);
			final String appId = endSDK.getString("appid");
			final String pid = endSDK.getString("pid");
			SDKSrcConfig.setSdkSrc("ADSMOGO");
			banner = new BannerView(activity, ADSize.BANNER, appId, pid);
			banner.setRefresh(0);
			banner.setADListener(new AdListener() {
				public void onAdReceiv() {
					GuangDianTongAdapter.this.sendSucRadio();
					GuangDianTongAdapter.this.sendResult(true, banner, null);
				}

				public void onAdFailed(int arg0) {
					GuangDianTongAdapter.this.sendResult(false, banner, String.format("ad request Exception msg is %s" , arg0));
				}

				public void onAdExposure() {
					GuangDianTongAdapter.this.dispalyMogoAd(getRation());

				}

				public void onAdClosed() {
				}

				public void onAdClicked() {
				}
			});
			banner.loadAD();
			// Automatic-screen size lets the banner wrap its content; any other size gets a fixed
			// 320 by 50 dp box converted to pixels.
			if (mmuSize == MMUSize.MMUAutomaticScreen) {
				px320 = RelativeLayout.LayoutParams.WRAP_CONTENT;
				px50 = RelativeLayout.LayoutParams.WRAP_CONTENT;
			} else {
				MMUSize size = MMUSize.MMUBanner;
				px320 = (int) CMPluginBridge.dipToPixels(320);
				px50 = (int) CMPluginBridge.dipToPixels(50);
			}

			android.widget.RelativeLayout.LayoutParams bannerLp = new android.widget.RelativeLayout.LayoutParams((int) px320, (int) px50);
			bannerLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	        mMUConfigInterface.addMogoView(banner, bannerLp);

		} catch (Exception e) {
			MMLog.e(MMLog.ALIMM_TAG + "gdt fail error:" + e.getMessage());
			this.sendResult(false, banner, String.format("ad request Exception msg is %s" , e.getMessage()));
		}
	}

	@Override
	public void finish() {
		MMLog.d(MMLog.ALIMM_TAG + "GuangDianTong finish");
	}

	@Override
	public SDKEntity.Ration click() {
		return getRation();
	}

	@Override
	public void requestTimeOut() {
		MMLog.e(MMLog.ALIMM_TAG + "gdt requestTimeOut");
		this.sendResult(false, banner, "ad request timeout");
	}

	/**
	 * Kept as doubles and cast to int when the layout params are built; WRAP_CONTENT (-2) survives
	 * that cast unchanged.
	 */
	private double px320;
	private double px50;
	@Override
	public void clearCache() {
		
		// The null check lets clearCache run before handle or twice in a row.
		if (banner != null) {
			banner.removeAllViews();
			banner.destroy();
			banner=null;
		}
		super.clearCache();
	}
}
