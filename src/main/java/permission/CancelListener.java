/*
 * Handles the permission dialog's cancel button: it records the click, then dismisses the dialog
 * held by the presenter set as the dialog's listener, doing nothing else while no listener is set.
 */
package permission;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

public class CancelListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public CancelListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        PermissionDialog.DialogListener dialogListener = dialog.listener;
        if (dialogListener != null) {
            ((PermissionPresenter) dialogListener).dialog.dismiss();
        }
    }
}
