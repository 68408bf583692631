/*
 * Records a click and, when T and g0 are both set, calls setChecked(false) on T, shows W and hides
 * g0. Otherwise nothing changes.
 */
package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;

import analytics.auto.track.agent.ClickTracker;

public class CmccUncheckListener implements View.OnClickListener {
    public final CmccLoginActivity activity;

    public CmccUncheckListener(CmccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        if ((activity.T != null) && (activity.g0 != null)) {
            activity.T.setChecked(false);
            activity.W.setVisibility(View.VISIBLE);
            activity.g0.setVisibility(View.GONE);
        }
    }
}
