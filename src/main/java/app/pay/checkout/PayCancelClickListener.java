/*
 * Cancel handler for a PayActivity ConfirmDialog: it reports a go-back with false, clears the
 * activity's exitAllowed flag and closes the dialog without leaving the page.
 */
package app.pay.checkout;

import android.view.View;

import com.talvavan.pay.PayActivity;

import analytics.auto.track.agent.ClickTracker;

public class PayCancelClickListener implements View.OnClickListener {
    public final PayActivity activity;

    public final ConfirmDialog dialog;

    public PayCancelClickListener(PayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        PayActivity.reportGoBack(this.activity, false);
        this.activity.exitAllowed = false;
        this.dialog.dismiss();
    }
}
