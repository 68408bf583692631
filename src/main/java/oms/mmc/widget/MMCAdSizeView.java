/*
 * Reads the AD_TYPE value from the app's manifest meta-data when constructed, and only "ADSMOGO"
 * creates an ad, a MogoCustomSizeAds attached to this view. An empty or missing type returns with
 * the view left visible and empty, while any other value hides it. When an ad exists, a Handler
 * reacts to two message codes by hiding the view or showing adImage, and the destroy, pause and
 * resume calls forward to the ad only when one was created.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oms.mmc.adview.ads.IAdView;
import oms.mmc.adview.ads.MogoCustomSizeAds;

public class MMCAdSizeView extends FrameLayout {
	public IAdView adView = null;
	public Context context = null;
	public ImageView adImage;
	public Handler adHandler;

	public MMCAdSizeView(Context context) {
		this(context, null);
	}

	public MMCAdSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MMCAdSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		loadAd();
	}

	/**
	 * Called from the constructor, so context is already set.
	 */
	public final void loadAd() {
		try {
			ApplicationInfo appInfo = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// If the app has no meta-data bundle, the resulting exception is caught below and the
			// view keeps its default state.
			String adType = appInfo.metaData.getString("AD_TYPE");
			if (TextUtils.isEmpty(adType)) {
				return;
			}
			if (adType.equals("ADSMOGO")) {
				adView = new MogoCustomSizeAds();
				((MogoCustomSizeAds) adView)
						.setAdsListener(new IAdView.AdsListener() {
						});
			}
			if (adView == null) {
				setVisibility(View.GONE);
			} else {
				adView.setAdView(context, this, true);
				// The handler is created only together with an ad, so adHandler is non-null
				// whenever adView is. Code 75080 hides this whole view and code 75078 shows
				// adImage.
				adHandler = new Handler(new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						if (msg != null) {
							switch (msg.what) {
							case 75080:
								setVisibility(View.GONE);
								break;
							case 75078:
								adImage.setVisibility(View.VISIBLE);
								break;
							}
							// Any non-null message counts as handled, even with an unrecognised
							// code.
							return true;
						}
						return false;
					}

				});
			}

		} catch (Exception e) {
		}
	}

	public void destroyAd() {
		if (adView != null) {
			// Drops queued hide or show messages so none run after the ad is destroyed.
			adHandler.removeMessages(75080);
			adHandler.removeMessages(75078);
			adView.onDestroy(context, this);
		}
	}

	public void pauseAd() {
		if (adView != null) {
			adView.onPause(context, this);
		}
	}

	public void resumeAd() {
		if (adView != null) {
			adView.onResume(context, this);
		}
	}
}
