/*
 * Confirm handler for a PayActivity ConfirmDialog: it reports a go-back with true, allows exit,
 * closes the dialog and leaves with RESULT_OK and pay_status 4.
 */
package app.pay.checkout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvavan.pay.PayActivity;

import analytics.auto.track.agent.ClickTracker;

public class PayConfirmClickListener implements View.OnClickListener {
    public final PayActivity activity;

    public final ConfirmDialog dialog;

    public PayConfirmClickListener(PayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);

        PayActivity.reportGoBack(activity, true);

        // Set before onBackPressed so that the back handling which follows already sees exit
        // allowed.
        activity.exitAllowed = true;

        dialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("pay_status", 4);
        // The result is set before onBackPressed so it is in place if the activity finishes there.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }
}
