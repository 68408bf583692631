package app.pay.ui.dialog;

import android.content.DialogInterface;

import analytics.auto.track.agent.ClickTracker;

/**
 * "Deny" of the phone-state permission explanation: closes it.
 */
public class PermissionNegativeListener implements DialogInterface.OnClickListener {
    public final PayDialogHelper dialogs;

    public PermissionNegativeListener(PayDialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click is tracked before the dialog closes; the permission stays denied.
        ClickTracker.onDialogClick(dialog, which);
        dialog.dismiss();
    }
}
