/*
 * Compat version of the top-bar base. Every content view is wrapped in the helper's layout, and
 * the left button is wired to finish this activity. Titles go to the helper first and fall back to
 * the framework. Ad pause, resume and destroy follow the activity lifecycle. setTopShadowVisible
 * shows or hides the bar and its shadow together.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseLayoutHelper;

import oms.mmc.R;
import oms.mmc.widget.MMCTopBarView;

/**
 * *********************************<br>
 * *********** 带上部导航的基类  ***********<br>
 * *********************************<br>
 */
public class TopBarCompatActivity extends StatCompatActivity {


    public BaseLayoutHelper topBarHelper = new BaseLayoutHelper();

    /**
     * Records the choice in showTopBar, then applies it to both the bar and the shadow view, so
     * the two never disagree after this call.
     */
    public void setTopShadowVisible(boolean visible) {
        topBarHelper.showTopBar = visible;
        topBarHelper.setViewVisible(topBarHelper.topBar, visible);
        topBarHelper.setViewVisible(topBarHelper.findView(R.id.oms_mmc_top_shadowview), visible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarHelper.activity = this;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        topBarHelper.setupContent(view);

        // The wrapper root, not the caller's view, is installed; the topBar read next is then
        // taken from the helper.
        super.setContentView(topBarHelper.rootView, params);

        MMCTopBarView mmcTopBarView = topBarHelper.topBar;
        mmcTopBarView.getTopTextView();
        // The left button finishes this activity through a listener that first records the click.
        mmcTopBarView.getLeftButton().setOnClickListener(new ActivityBackListener(this));
        mmcTopBarView.getRightButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads are torn down after the framework's own destroy; pause and resume below follow the
        // same after-super order.
        topBarHelper.destroyAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        topBarHelper.pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        topBarHelper.resumeAds();
    }

    @Override
    public void setContentView(int resId) {
        // The null parent discards the inflated root's params; the next overload supplies
        // match-parent for both width and height.
        setContentView(getLayoutInflater().inflate(resId, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework title is used only when the helper returns false.
        if (!topBarHelper.setTitle(title))
            super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        if (!topBarHelper.setTitleResId(titleId))
            super.setTitle(titleId);
    }

}
