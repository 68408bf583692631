/*
 * Passes attach and click events for one shown native ad to its NativeResponse and to the adapter.
 * onAttachAdView must run before onClickAd, because a click hands the SDK the parent view stored
 * on attach. Each click raises a count kept per listener, which goes out with the click report.
 */
package com.telnenor.natives.adapters.sdk;

import android.view.ViewGroup;

import com.telnenor.listener.MMUAdInfoStateReporter;
import com.baidu.mobad.feeds.NativeResponse;

class BaiduAdapter$AdapterListener implements MMUAdInfoStateReporter {
	final BaiduAdapter adapter;
	NativeResponse nativeResponse;
	ViewGroup viewGroup;

	public BaiduAdapter$AdapterListener(BaiduAdapter adapter,NativeResponse nativeResponse) {
		this.adapter=adapter;
		this.nativeResponse=nativeResponse;
	}

	public void onAttachAdView(ViewGroup parent){
		this.viewGroup=parent;
		if(nativeResponse!=null){
			nativeResponse.recordImpression(parent);
		}
		adapter.sendOnAttachAdView(adapter.getRation());
	}
	public void onDestroy(){
		
	}
	private int clickNumber;
	public void onClickAd(){
		if(nativeResponse!=null){
			nativeResponse.handleClick(viewGroup);
		}
		clickNumber++;
		adapter.sendonClickAd(adapter.getRation(), clickNumber);
	}
}
