// Stand-in for the AdsMogo custom-size ad wrapper of the old oms.mmc ad module: the SDK is not served, so no ad is ever delivered.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public class MogoCustomSizeAds implements IAdView {
    private AdsListener adsListener;

    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }

    @Override
    public void setAdView(Context context, ViewGroup container, boolean autoLoad) {
    }

    @Override
    public void onDestroy(Context context, ViewGroup container) {
    }

    @Override
    public void onPause(Context context, ViewGroup container) {
    }

    @Override
    public void onResume(Context context, ViewGroup container) {
    }
}
