/*
 * A FrameLayout that can be inflated from XML. On construction it creates an AdsmogoHandlerImpl
 * and initialises it with its context, itself as the host view, and true. Layout is left entirely
 * to FrameLayout.
 */
package oms.mmc.adview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import oms.mmc.adview.ads.AdsmogoHandler;
import oms.mmc.adview.ads.AdsmogoHandlerImpl;

public class AdsmogoSizeView extends FrameLayout {


	private Context context;
	
	private AdsmogoHandler ads;
	
	/**
	 * The XML-inflation constructor. It delegates with a zero default style, so both constructors
	 * set up the ad handler.
	 */
	public AdsmogoSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdsmogoSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		ads = new AdsmogoHandlerImpl();
		ads.init(this.context, AdsmogoSizeView.this, true);
	}

	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
}
