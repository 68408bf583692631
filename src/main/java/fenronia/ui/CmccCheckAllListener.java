/*
 * Records a click and, when T and g0 are both set, calls setChecked(true) on T, hides g0 and shows
 * W. Otherwise nothing changes.
 */
package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;

import analytics.auto.track.agent.ClickTracker;

public class CmccCheckAllListener implements View.OnClickListener {
    public final CmccLoginActivity activity;

    public CmccCheckAllListener(CmccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        if ((activity.T != null) && (activity.g0 != null)) {
            activity.T.setChecked(true);
            activity.g0.setVisibility(View.GONE);
            activity.W.setVisibility(View.VISIBLE);
        }
    }
}
