/*
 * Handles the back button of a title fragment.
 */
package app.ui2;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/**
 * 返回按钮
 */
public class BackClickListener implements View.OnClickListener {
    public final BaseTitleFragment owner;

    public BackClickListener(BaseTitleFragment host) {
        owner = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onViewClick(v);
        // Pops the fragment back stack first; only when nothing was popped does the activity
        // handle back.
        if (!owner.getFragmentManager().popBackStackImmediate()) {
            owner.getActivity().onBackPressed();
        }
    }
}
