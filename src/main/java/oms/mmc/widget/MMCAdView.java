/*
 * A LinearLayout that picks an ad implementation from the AD_TYPE manifest meta-data (ADMOB,
 * ADSMOGO or ADGDT) and hosts it in a child layout whose height comes from a dimension resource.
 * The view hides itself when that height is 0, or when the type is empty or unrecognised. The
 * autoload XML attribute decides whether setAdView starts loading at once; otherwise the host
 * calls resumeAd and pauseAd from its activity lifecycle. destroyAd, pauseAd and resumeAd forward
 * to the ad with the child container and do nothing when no ad was created.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.adview.ads.AdGdtAdView;
import oms.mmc.adview.ads.AdmobView;
import oms.mmc.adview.ads.AdsMogoAdView;
import oms.mmc.adview.ads.IAdView;

public class MMCAdView extends LinearLayout {
    public IAdView adView = null;
    public Context context = null;
    public ViewGroup adContainer = null;

    public MMCAdView(Context context) {
        this(context, null);
    }

    /**
     * The default is true; the two-argument constructor then overwrites it from XML, and with null
     * attrs the styled-attribute lookup yields this default.
     */
    public boolean autoLoad = true;

    public MMCAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMCAdViewStyle);
        autoLoad = a.getBoolean(R.styleable.MMCAdViewStyle_autoload, true);
        // TypedArray must be recycled after reading.
        a.recycle();
        initView(context);
    }

    public void destroyAd() {
        if (adView != null) {
            adView.onDestroy(context, adContainer);
        }
    }

    public final void initView(Context context) {
        this.context = context;
        // The dimension is converted to pixels and truncated. A value under one pixel becomes 0,
        // which turns ads off.
        int height = (int) context.getResources().getDimension(R.dimen.oms_mmc_ad_heigh);
        if (height == 0) {
            setVisibility(View.GONE);
        } else {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // A missing meta-data bundle throws here and is caught below, leaving the view
                // visible with no ad.
                String adType = appInfo.metaData.getString("AD_TYPE");
                if (TextUtils.isEmpty(adType)) {
                    setVisibility(View.GONE);
                    return;
                }
                if (adType.equals("ADMOB")) {
                    adView = new AdmobView();
                } else if (adType.equals("ADSMOGO")) {
                    adView = new AdsMogoAdView();
                } else if (adType.equals("ADGDT")) {
                    adView = new AdGdtAdView();
                }
                if (adView == null) {
                    setVisibility(View.GONE);
                } else {
                    // The ad is set up in its own child layout, full width and of the resource
                    // height, centred horizontally, before that child is added.
                    LinearLayout adLayout = new LinearLayout(context);
                    LayoutParams childCamraViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                    adLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    adView.setAdView(context, adLayout, autoLoad);
                    addView(adLayout, childCamraViewLayoutParams);
                    // adContainer stays null when no ad is created; the lifecycle methods check
                    // adView first, so it is never passed on as null.
                    adContainer = adLayout;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 可以在调用activity.onPause()时调用，可以结合autoload使用
     */
    public void pauseAd() {
        if (adView != null) {
            adView.onPause(context, adContainer);
        }
    }

    /**
     * 可以在调用activity.onResume()时调用，可以结合autoload使用
     */
    public void resumeAd() {
        if (adView != null) {
            adView.onResume(context, adContainer);
        }
    }

    /**
     * Returns null when no ad type matched or setup failed.
     */
    public IAdView getAdView() {
        return adView;
    }
}
