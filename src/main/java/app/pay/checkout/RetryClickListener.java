/*
 * Records the click and reloads the payment channels through PayMainFragment.loadChannels.
 */
package app.pay.checkout;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

public class RetryClickListener implements View.OnClickListener {
    public final PayMainFragment fragment;

    public RetryClickListener(PayMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        PayMainFragment.loadChannels(fragment);
    }
}
