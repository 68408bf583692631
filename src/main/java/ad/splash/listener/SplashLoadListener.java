/*
 * Listens for the result of a TTAdNative splash-ad load on behalf of MMCAdSplashActivity, writing
 * straight into its public fields. An error or timeout marks the load done and ends the activity
 * cancelled. A loaded ad clears the activity's handler, puts the splash view into splashContainer
 * and wires callbacks. Those callbacks hide the placeholder when the ad shows and end the activity
 * on skip or time-over.
 */
package ad.splash.listener;

import ad.talvavan.com.lib.MMCAdSplashActivity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏广告的加载监听器
 */
public class SplashLoadListener implements TTAdNative.SplashAdListener {
    /**
     * Held strongly for the listener's whole life, since every callback reads or writes this
     * activity's fields.
     */
    public final MMCAdSplashActivity activity;

    public SplashLoadListener(MMCAdSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Setting adLoadDone first makes the pending what=1 message in onMessage do nothing if it
        // still arrives.
        activity.adLoadDone = true;
        MMCAdSplashActivity.finishWithoutAd(activity);
    }

    @Override
    public void onTimeout() {
        activity.adLoadDone = true;
        MMCAdSplashActivity.finishWithoutAd(activity);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // Set on load, before onAdShow, so the ad_wait_time timer in onCreate no longer closes a
        // loaded ad.
        activity.adShown = true;
        activity.adLoadDone = true;
        // Drops the pending 2-second timeout message so it cannot close a loaded ad. With a null
        // ad nothing is attached and the activity is finished here.
        activity.handler.removeCallbacksAndMessages(null);
        if (ad == null) {
            MMCAdSplashActivity.finishWithoutAd(activity);
            return;
        }
        View view = ad.getSplashView();
        // Clears earlier children so the container holds only this splash view.
        activity.splashContainer.removeAllViews();
        //把SplashView添加到ViewGroup中
        activity.splashContainer.addView(view);
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                activity.adShown = true;
                activity.splashHolder.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both return RESULT_CANCELED, unlike the SplashAD path, whose
                // onADDismissed returns RESULT_OK.
                MMCAdSplashActivity.finishWithoutAd(activity);
            }

            @Override
            public void onAdTimeOver() {
                MMCAdSplashActivity.finishWithoutAd(activity);
            }
        });
    }

}
