package oms.mmc.app.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.base.BaseLayoutHelper;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * Top bar / bottom bar / ad wrapper of the old base activities, over the layout helper of the
 * main app (same layouts and widgets), under the names the old base classes call.
 */
public class BaseMMCController extends BaseLayoutHelper {
    /**
     * Setting this field directly skips the bar and ad hiding that setFirstActivity does.
     */
    public boolean firstActivity = false;

    public void onCreate(Activity activity) {
        // Only keeps the activity; the layout is built by setupContent, through wrapContentView or
        // setContentView.
        this.activity = activity;
    }

    public void onDestroy() {
        destroyAds();
    }

    public void onPause() {
        pauseAds();
    }

    public void onResume() {
        resumeAds();
    }

    public void wrapContentView(View view) {
        setupContent(view);
    }

    /**
     * Same work as wrapContentView; both names are kept so either old call works.
     */
    public void setContentView(View view) {
        setupContent(view);
    }

    public View getContentRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public MMCTopBarView getTopBarView() {
        return topBar;
    }

    public MMCBottomBarView getBottomBarView() {
        return bottomBar;
    }

    public MMCAdView getAdView() {
        return adView;
    }

    public boolean setTitleRes(int resId) {
        return setTitleResId(resId);
    }

    /**
     * setTitle(int) and setTitleRes are one call; both take a string resource id.
     */
    public boolean setTitle(int resId) {
        return setTitleResId(resId);
    }

    public boolean setTitleText(CharSequence title) {
        // Resolves to the helper's setTitle(CharSequence), not to setTitle(int) above.
        return setTitle(title);
    }

    /** Only the content is shown: no top bar, bottom bar or ads. */
    public void setFirstActivity(boolean first) {
        firstActivity = first;
        // false only clears the flag; bars and ads hidden earlier stay hidden until requested
        // again.
        if (first) {
            requestTopView(false);
            requestBottomView(false);
            requestAds(false);
            requestAdsSize(false);
        }
    }

    public boolean isFirstActivity() {
        return firstActivity;
    }

    public void requestTopView(boolean show) {
        showTopBar = show;
        setViewVisible(topBar, show);
    }

    public boolean isShowTopView() {
        // Reports the stored flag, not the view's current visibility.
        return showTopBar;
    }

    public void setTopBarShown(boolean show) {
        requestTopView(show);
    }

    public void requestBottomView(boolean show) {
        showBottomBar = show;
        setViewVisible(bottomBar, show);
    }

    public boolean isShowBottomView() {
        return showBottomBar;
    }

    public void requestAds(boolean show) {
        showAd = show;
        setViewVisible(adView, show);
    }

    public boolean isShowAdsView() {
        return showAd;
    }

    public void requestAdsSize(boolean show) {
        showAdSize = show;
        setViewVisible(adSizeView, show);
    }

    public boolean isShowAdsSizeView() {
        return showAdSize;
    }

    /** Takes effect at the next setContentView (the float layout is chosen there). */
    public void requestFloatTopView(boolean floatTop) {
        this.floatTop = floatTop;
    }

    public void setTitleShown(boolean show) {
        // Without a top bar, or a title view in it, the call does nothing.
        if (topBar != null) {
            TextView title = topBar.getTopTextView();
            if (title != null) {
                setViewVisible(title, show);
            }
        }
    }

    public void setBackShown(boolean show) {
        if (topBar != null) {
            setViewVisible(topBar.getLeftButton(), show);
        }
    }

    public void setRightShown(boolean show) {
        if (topBar != null) {
            setViewVisible(topBar.getRightButton(), show);
        }
    }

    /** The top bar layout has no search button; nothing to show or hide. */
    public void setSearchShown(boolean show) {
    }
}
