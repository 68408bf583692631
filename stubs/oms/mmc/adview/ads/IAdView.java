// Stand-in for the banner-ad wrapper interface of the old oms.mmc ad module (AdMob / AdsMogo / GDT SDKs are not served).
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public interface IAdView {
    void setAdView(Context context, ViewGroup container, boolean autoLoad);

    void onDestroy(Context context, ViewGroup container);

    void onPause(Context context, ViewGroup container);

    void onResume(Context context, ViewGroup container);

    interface AdsListener {
    }
}
