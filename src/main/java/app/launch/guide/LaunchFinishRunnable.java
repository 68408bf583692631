/*
 * Finishes the launch activity. overridePendingTransition comes right after finish so the fade
 * animations replace the default exit transition.
 */
package app.launch.guide;

import com.velviria.core.launch.R;
import com.velviria.core.share.ui.LaunchActivity;

public class LaunchFinishRunnable implements Runnable {
    public final LaunchActivity activity;

    public LaunchFinishRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
