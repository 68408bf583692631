/*
 * Wraps every content view set on the activity in a layout with a top bar, and routes titles and
 * ad lifecycle calls through the shared BaseLayoutHelper. The resource-id and single-view
 * setContentView overloads both lead into the two-argument one. That overload builds the wrapper
 * and installs it with the given params. onCreate hands the helper this activity.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseLayoutHelper;

import oms.mmc.widget.MMCTopBarView;

/**
 * *********************************<br>
 * *********** 带上部导航的基类  ***********<br>
 * *********************************<br>
 */
public class TopBarActivity extends StatActivity {

    public BaseLayoutHelper topBarHelper = new BaseLayoutHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarHelper.activity = this;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        topBarHelper.setupContent(view);

        // The framework receives the helper's rootView, not the caller's view, which is why the
        // top bar appears above the content.
        super.setContentView(topBarHelper.rootView, params);

        MMCTopBarView mmcTopBarView = topBarHelper.topBar;
        mmcTopBarView.getTopTextView();
        // The left button works as back and finishes this activity; the title view and right
        // button are fetched, but their results are discarded.
        mmcTopBarView.getLeftButton().setOnClickListener(new FragmentBackListener(this));
        mmcTopBarView.getRightButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Inflating with a null parent drops the layout root's own params, so the full-screen
        // params from the next overload take their place.
        setContentView(getLayoutInflater().inflate(resId, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Falls back to the framework title only when the helper reports it did not take the
        // title; the resource-id overload below does the same.
        if (!topBarHelper.setTitle(title))
            super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        if (!topBarHelper.setTitleResId(titleId))
            super.setTitle(titleId);
    }

}
