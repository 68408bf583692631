package app.pay.ui.dialog;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/**
 * The pay-failed dialog's retry button: closes the dialog so another pay mode can be chosen.
 */
public class RetryClickListener implements View.OnClickListener {
    public final PayDialogHelper dialogs;

    public RetryClickListener(PayDialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // failDialog is null until a fail dialog has been shown; then the tap is only tracked.
        if (dialogs.failDialog != null) {
            dialogs.failDialog.dismiss();
        }
    }
}
