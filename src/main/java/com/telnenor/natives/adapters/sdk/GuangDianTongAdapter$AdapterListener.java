/*
 * Passes exposure and click events for one native ad to its NativeADDataRef and to the adapter,
 * counting clicks per listener. There is no null check here, so ref must be non-null, and
 * onAttachAdView should come before onClickAd so the click gets the stored view.
 */
package com.telnenor.natives.adapters.sdk;

import android.view.ViewGroup;

import com.telnenor.listener.MMUAdInfoStateReporter;
import com.qq.e.ads.nativ.NativeADDataRef;

class GuangDianTongAdapter$AdapterListener implements MMUAdInfoStateReporter {
	final GuangDianTongAdapter adapter;
	private NativeADDataRef ref;
	private ViewGroup view;

	public GuangDianTongAdapter$AdapterListener(GuangDianTongAdapter adapter,NativeADDataRef ref) {
		this.adapter=adapter;
		this.ref=ref;
	}

	public void onAttachAdView(ViewGroup parent){
		this.view=parent;
		ref.onExposured(parent);
		adapter.sendOnAttachAdView(adapter.getRation());
	}
	public void onDestroy(){
		
	}
	private int clickNumber;
	public void onClickAd(){
		ref.onClicked(view);
		clickNumber++;
		adapter.sendonClickAd(adapter.getRation(), clickNumber);
	}

}
