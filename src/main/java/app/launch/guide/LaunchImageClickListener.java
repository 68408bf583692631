/*
 * Handles a tap on the launch image: it tracks the click, reports the image id and URL through
 * LaunchActivity, records a click event, then finishes the activity.
 */
package app.launch.guide;

import android.view.View;

import com.velviria.core.share.ui.LaunchActivity;
import com.velviria.core.share.util.LaunchMobEventUtil;

import app.util.AccountUtils;
import analytics.auto.track.agent.ClickTracker;

public class LaunchImageClickListener implements View.OnClickListener {

    public final LaunchActivity activity;
    public final String imageUrl;
    public final int imageId;

    public LaunchImageClickListener(LaunchActivity activity, int id, String content) {
        this.activity = activity;
        this.imageId = id;
        this.imageUrl = content;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        LaunchActivity.reportLaunchAction(activity, imageId, imageUrl);
        AccountUtils.recordEvent(activity, LaunchMobEventUtil.Event.ONCLICK_LAUNCH_IMAGE);
        // Finish runs last, so both reporting calls get the activity before it closes.
        activity.finish();
    }
}
