/*
 * Click listener that records the click through the tracker, then finishes the
 * TopBarCompatActivity it was built with; that activity attaches it to its left top-bar button.
 */
package app.ui;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/**
 * 返回
 *
 */

public class ActivityBackListener implements View.OnClickListener {

    public final TopBarCompatActivity activity;

	                        public ActivityBackListener(TopBarCompatActivity activity) {
		                        this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        activity.finish();
    }
}
