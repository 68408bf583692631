/*
 * Handles a back click. After recording it, it steps a back when a reports it can go back, and
 * otherwise finishes the activity.
 */
package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

import analytics.auto.track.agent.ClickTracker;

public class PrivacyBackClickListener implements View.OnClickListener {
    public final CTCCPrivacyProtocolActivity activity;

    public PrivacyBackClickListener(CTCCPrivacyProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        if (activity.a != null) {
            if (activity.a.canGoBack()) {
                activity.a.goBack();

            } else {
                activity.finish();
            }
        } else {
            // When a is null there is nothing to step back in, so the activity closes.
            activity.finish();
        }
    }
}
