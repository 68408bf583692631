/*
 * Records the click and routes it to the activity's onBackPressed, the same path the system back
 * key takes.
 */
package app.pay.checkout;

import android.view.View;

import com.talvavan.pay.PayActivity;

import analytics.auto.track.agent.ClickTracker;

public class PayBackClickListener implements View.OnClickListener {
    public final PayActivity activity;

    public PayBackClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        this.activity.onBackPressed();
    }
}
