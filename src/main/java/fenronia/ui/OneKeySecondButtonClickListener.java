/*
 * Handles a click on a custom button. It records the click, then finishes the activity and calls
 * the listener as the entry of L at the fixed index directs.
 */
package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import lib.module.login.ui.helper.LoginHelper;
import analytics.auto.track.agent.ClickTracker;

public class OneKeySecondButtonClickListener implements View.OnClickListener {
    public final ShanYanOneKeyActivity activity;
    public final int index;

    public OneKeySecondButtonClickListener(ShanYanOneKeyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        if (activity.L.get(index).finishOnClick) {
            activity.finish();
        }

        // finish() only schedules closing, so the listener still runs. It is cast to
        // LoginHelper.CustomViewClickAction and given h and the clicked view.
        if (activity.L.get(index).listener != null) {
            ((LoginHelper.CustomViewClickAction) activity.L.get(index).listener).onClick(activity.h, v);
        }
    }
}
