/*
 * Records the click and starts the fragment's order flow through loadOrderDetail.
 */
package app.pay.checkout;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

public class PayClickListener implements View.OnClickListener {

    public final PayMainFragment fragment;

    public PayClickListener(PayMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        fragment.loadOrderDetail();
    }
}
