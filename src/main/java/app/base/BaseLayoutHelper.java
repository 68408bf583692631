/*
 * Builds the shared screen frame: it inflates a base layout holding a top bar, a bottom bar and
 * two ad views, then places a caller's content view inside its container. The activity, floatTop
 * and the public show flags must be set before setupContent, because it reads them once; changing
 * the flags later does nothing until it runs again. The ad methods and title setters act on
 * whatever views setupContent found, skipping any that are missing.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.widget.MMCAdSizeView;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * 基础布局-帮助布局
 */
@SuppressLint("NewApi")
public class BaseLayoutHelper {
    public Activity activity;
    public View rootView;
    public ViewGroup container;
    public View content;
    public MMCAdView adView;
    public MMCAdSizeView adSizeView;
    public MMCTopBarView topBar;
    public MMCBottomBarView bottomBar;
    public boolean showAd = true;
    public boolean showAdSize = true;
    public boolean showTopBar = true;
    public boolean showBottomBar = false;

    public boolean adLoaded = false;
    public boolean floatTop = false;

    /**
     * Searches only the inflated base layout, so it returns null until setupContent has run.
     */
    public <T extends View> T findView(int viewId) {
        if (this.rootView != null) {
            return rootView.findViewById(viewId);
        }
        return null;
    }

    public void destroyAds() {
        if (this.adView != null) {
            this.adView.destroyAd();
        }
        if (adSizeView != null) {
            this.adSizeView.destroyAd();
        }
    }

    /**
     * Needs activity set first, because the inflater is taken from it. Each call inflates a fresh
     * root and replaces every view field.
     */
    public void setupContent(View local) {
        int layout = R.layout.oms_mmc_base_layout;

        if (floatTop) {
            // 浮动了头部，所以
            layout = R.layout.oms_mmc_base_layout_float_top;
        }

        // Inflated with no parent, so the caller decides where rootView is attached and with what
        // layout params.
        rootView = LayoutInflater.from(activity).inflate(layout, null);
        this.content = local;

        topBar = findView(R.id.oms_mmc_bottom_mmtopbarview);
        container = findView(R.id.oms_mmc_base_container_layout);
        bottomBar = findView(R.id.oms_mmc_bottom_mmbottombarview);
        adView = findView(R.id.oms_mmc_bottom_mm_adview);
        adSizeView = findView(R.id.oms_mmc_ads_size);
        // The background moves to the outer layout so it also covers the bars and ads; clearing it
        // on the content keeps it from being drawn twice.
        Drawable bgDrawable = content.getBackground();
        if (bgDrawable != null) {
            // 把内容的背景移到根布局上
            findView(R.id.oms_mmc_base_layout).setBackground(bgDrawable);
            content.setBackground(null);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(content, layoutParams);
        // Missing views are skipped by setViewVisible; with the default flags the ads and top bar
        // show and the bottom bar is GONE, taking no space.
        setViewVisible(adView, showAd);
        setViewVisible(adSizeView, showAdSize);
        setViewVisible(topBar, showTopBar);
        setViewVisible(bottomBar, showBottomBar);
    }

    public final void setViewVisible(View view, boolean show) {
        if (view != null) {
            int visible = show ? View.VISIBLE : View.GONE;
            view.setVisibility(visible);
        }
    }

    /**
     * 设置标题
     */
    public boolean setTitle(CharSequence title) {
        // Returns false when no top bar exists, so the caller can fall back to the platform title.
        if (this.topBar != null) {
            this.topBar.getTopTextView().setText(title);
            return true;
        }
        return false;
    }

    public void pauseAds() {
        if (this.adView != null) {
            this.adView.pauseAd();
        }
        if (adSizeView != null) {
            this.adSizeView.pauseAd();
        }
    }

    public boolean setTitleResId(int resId) {
        if (this.topBar != null) {
            this.topBar.getTopTextView().setText(resId);
            return true;
        }
        return false;
    }

    public void resumeAds() {
        if (this.adView != null) {
            this.adView.resumeAd();
        }
        if (adSizeView != null) {
            this.adSizeView.resumeAd();
        }
    }
}
