/*
 * A white overlay that switches among loading, failure and empty panels inflated from one layout,
 * and hides itself to reveal a separate content view. The static showState drives the switch. Each
 * state sets the overlay's visibility, shows one of the three panels, and starts or stops the
 * loading animation to match. Every state except content then hides the content view. The
 * constructors inflate the layout before initViews looks the panels up, so the panel fields stay
 * null until construction ends.
 */
package com.talvavan.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadStateView extends FrameLayout {

    /**
     * Null when initViews is called with true, which is why every start and stop first checks it.
     */
    public AnimationDrawable loadingAnim;
    public ViewGroup loadingLayout;
    public ViewGroup failLayout;
    public ViewGroup emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;

    /**
     * State 2 shows the failure view, 3 the empty view, 4 the content view;
     * any other value shows the loading view.
     */
    public static void showState(View oldView, LoadStateView stateView, int state, OnClickListener onClickListener) {
        // Only state 2 uses the listener. State 4 returns early so the content view stays visible,
        // while the other branches fall through to hide oldView. For example, state 0 starts the
        // animation and hides the content.
        switch (state) {
            case 2:
                stateView.setFail(onClickListener);
                break;
            case 3:
                stateView.setVisibility(VISIBLE);
                stateView.loadingLayout.setVisibility(GONE);

                // Stopping only a running animation keeps repeated calls for the same state
                // harmless.
                if (stateView.loadingAnim != null && stateView.loadingAnim.isRunning()) {
                    stateView.loadingAnim.stop();
                }

                stateView.failLayout.setVisibility(GONE);
                stateView.emptyLayout.setVisibility(VISIBLE);
                break;
            case 4:
                stateView.setVisibility(GONE);
                oldView.setVisibility(VISIBLE);
                return;

            default:
                stateView.setVisibility(VISIBLE);
                stateView.loadingLayout.setVisibility(VISIBLE);

                if (stateView.loadingAnim != null && !stateView.loadingAnim.isRunning()) {
                    stateView.loadingAnim.start();
                }

                stateView.failLayout.setVisibility(GONE);
                stateView.emptyLayout.setVisibility(GONE);
                break;
        }

        oldView.setVisibility(GONE);
    }

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pay_loadstatus_view, this);
        // Must run after inflate, because findViewById searches the children that inflate just
        // added; false means the animation drawable is fetched.
        this.initViews(false);
    }

    public final void initViews(boolean defaultBg) {
        this.setBackgroundColor(Color.WHITE);

        loadingLayout = (ViewGroup) findViewById(R.id.pay_wait_loading_layout);

        if (!defaultBg) {
            // The image's background has to be an AnimationDrawable or this cast throws
            // ClassCastException.
            loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.pay_wait_loading_img)).getBackground();
        }

        failLayout = (ViewGroup) findViewById(R.id.pay_wait_fail_layout);
        emptyLayout = (ViewGroup) findViewById(R.id.pay_wait_none_layout);

        emptyImage = (ImageView) findViewById(R.id.pay_wait_empty_img);
        emptyText = (TextView) findViewById(R.id.pay_wait_empty_text);
    }

    public void setFail(OnClickListener onClickListener) {
        this.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);

        if (loadingAnim != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }

        failLayout.setVisibility(VISIBLE);
        // The listener covers the whole failure panel, so a tap anywhere on it fires; each call
        // replaces the listener set by the previous one.
        failLayout.setOnClickListener(onClickListener);
        emptyLayout.setVisibility(GONE);
    }
}
