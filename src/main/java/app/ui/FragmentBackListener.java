/*
 * Click listener that records the click, then finishes the TopBarActivity it holds; TopBarActivity
 * attaches it to the left button of its top bar.
 */
package app.ui;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/**
 * 返回键
 *
 */

public class FragmentBackListener implements View.OnClickListener {

    public final TopBarActivity activity;

	                        public FragmentBackListener(TopBarActivity activity) {
		                        this.activity = activity;
	}

    @Override
    public void onClick(View view) {
		  ClickTracker.track(view);
        activity.finish();
    }
}
