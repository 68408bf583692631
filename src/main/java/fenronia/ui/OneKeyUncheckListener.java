/*
 * Records a click and, when u and x_2 are both set, calls setChecked(false) on u, shows y and
 * hides x_2. Otherwise nothing changes.
 */
package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import analytics.auto.track.agent.ClickTracker;

public class OneKeyUncheckListener implements View.OnClickListener {
    public final ShanYanOneKeyActivity activity;

    public OneKeyUncheckListener(ShanYanOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        if ((activity.u != null) && (activity.x_2 != null)) {
            activity.u.setChecked(false);
            activity.y.setVisibility(View.VISIBLE);
            activity.x_2.setVisibility(View.GONE);
        }
    }
}
