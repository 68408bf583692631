// Stand-in for the AdsMogo banner wrapper of the old oms.mmc ad module: the SDK is not served, so no ad is ever delivered and the container stays empty.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdsMogoAdView implements IAdView {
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
