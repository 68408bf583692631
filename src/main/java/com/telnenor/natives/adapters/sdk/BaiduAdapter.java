/*
 * Requests native feed ads and hands the first response to the config as a BaiduNativeResponse.
 * handle() reads AdPlaceID and AppID from the ration's netset JSON, registers the app id, builds
 * the request and sends it, with RequestParameters when the config holds them. A load with at
 * least one entry reports success. A failure callback, an empty list, an exception or
 * requestTimeOut reports failure.
 */
package com.telnenor.natives.adapters.sdk;

import android.app.Activity;

import com.telnenor.adapters.MMUNativeAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdView;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

import java.util.List;

public class BaiduAdapter extends MMUNativeAdapter {
	/**
	 * Key under which callers may store RequestParameters in the config extras; an object of any
	 * other type is ignored and a plain request is made.
	 */
	private final String REQUESTPARAMETERS_KEY="baidu_requestParameters";
	public BaiduAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
		super(mmuci, ration);
	}
	@Override
	public void handle() {
		super.handle();
		try {
			final Activity activity = configData.getActivity();
			// With no activity only an error is logged: no timer starts and no result is sent.
			if (activity == null) {
				MMLog.e("activity is null!");
			} else {
				startTimer();
				JSONObject endSDK = new JSONObject(getRation().netset);
				String AdPlaceID = endSDK.getString("AdPlaceID");
				String AppID = endSDK.getString("AppID");
				AdView.setAppSid(activity, AppID);
				AdService.setChannelId("YOUR_BAIDU_CHANNEL_ID");
				BaiduNative baidu = new BaiduNative(activity, AdPlaceID,
						new BaiduNative.BaiduNativeNetworkListener() {

							@Override
							public void onNativeFail(NativeErrorCode arg0) {
								BaiduAdapter.this.sendResult(false, null, String.format("ad request Exception msg is %s" , arg0));
							}

							@Override
							public void onNativeLoad(final List<NativeResponse> list) {
								// Only the first entry is used; any further responses in the list
								// are dropped.
								if (list != null && list.size() > 0) {
									configData.sendOnGetNativeResponse(new BaiduNativeResponse(configData,BaiduAdapter.this, list.get(0)));
									BaiduAdapter.this.sendSucRadio();
									BaiduAdapter.this.sendResult(true);
								} else {
									BaiduAdapter.this.sendResult(false, null, String.format("ad request Exception msg is %s" , "list == null || list.size() < 0"));
								}
							}
						});
				Object obj=configData.getExtra(REQUESTPARAMETERS_KEY);
				if(obj!=null&&obj instanceof RequestParameters){
					baidu.makeRequest((RequestParameters)obj);
				}else{
					baidu.makeRequest();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			BaiduAdapter.this.sendResult(false, null, String.format("ad request Exception msg is %s" , e.getMessage()));
		}
	}

	@Override
	public void finish() {
		
		
	}
	@Override
	public void requestTimeOut() {
		MMLog.e("baidu feed timeout");
		this.sendResult(false, null, "ad request timeout");
	}
	
	
}
