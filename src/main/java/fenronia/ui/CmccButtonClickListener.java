/*
 * Handles a click on a custom button. It records the click, then finishes the activity and calls
 * the listener as the entry of P at the fixed index directs.
 */
package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;

import lib.module.login.ui.helper.LoginHelper;
import analytics.auto.track.agent.ClickTracker;

public class CmccButtonClickListener implements View.OnClickListener {
    public final CmccLoginActivity activity;
    public final int index;

    public CmccButtonClickListener(CmccLoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        if (activity.P.get(index).finishOnClick) {
            activity.finish();
        }

        // finish() only schedules closing, so the listener still runs. It is cast to
        // LoginHelper.CustomViewClickAction and given G and the clicked view.
        if (activity.P.get(index).listener != null) {
            ((LoginHelper.CustomViewClickAction) activity.P.get(index).listener).onClick(activity.G, v);
        }
    }
}
