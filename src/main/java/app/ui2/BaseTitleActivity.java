/*
 * Wraps every content view in the shared frame built by BaseLayoutHelper, so screens get a top bar
 * and ads without declaring them. All three setContentView forms end in one that builds the frame
 * and then calls the hooks for the top bar, title, back button and right button, which subclasses
 * override. Ad pause, resume and destroy follow the activity lifecycle, and title changes go to
 * the top bar when one exists.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.widget.MMCTopBarView;

import analytics.auto.track.agent.ClickTracker;
import app.base.BaseLayoutHelper;

/**
 * BaseActivity带有Title的Activity
 */
public class BaseTitleActivity extends BaseActivity {

    public BaseLayoutHelper layoutHelper = new BaseLayoutHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before setContentView, which inflates using this activity.
        layoutHelper.activity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutHelper.destroyAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        layoutHelper.pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutHelper.resumeAds();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the frame, not the resource, supplies the layout params.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // 设置主要Layout
        layoutHelper.setupContent(view);
        // The frame's root becomes the window content; the caller's view sits inside the frame's
        // container.
        super.setContentView(layoutHelper.rootView, params);

        MMCTopBarView topBar = layoutHelper.topBar;

        // The top bar is used without a null check, so the chosen layout must contain it.
        setupTopBar(topBar);

        // 设置标题
        setupTitleView(topBar.getTopTextView());
        // 设置返回键点击事件
        setupBackButton(topBar.getLeftButton());
        // 设置右边键
        setupRightButton(topBar.getRightButton());
    }

    /**
     * 设置如何处理TitleView
     */
    public void setupTitleView(TextView label) {

    }

    /**
     * 设置返回按钮
     */
    public void setupBackButton(Button back) {
        // Pops the fragment back stack first and falls back to the activity's back handling when
        // nothing was popped.
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onViewClick(v);
                        if (!getSupportFragmentManager().popBackStackImmediate()) {
                            onBackPressed();
                        }
                    }
                }
        );
    }

    /**
     * 设置右边的按钮
     */
    public void setupRightButton(Button right) {

    }

    /**
     * 设置Topbar
     */
    public void setupTopBar(MMCTopBarView topBarView) {

    }

    @Override
    public void setTitle(CharSequence title) {
        // 修改标题
        if (!layoutHelper.setTitle(title)) {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (!layoutHelper.setTitleResId(titleId)) {
            super.setTitle(titleId);
        }
    }
}
