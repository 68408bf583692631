/*
 * Dialog button listener that reports the click, dismisses the manager's progress dialog and ends
 * the process.
 */
package app.update;

import android.content.DialogInterface;

public class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final UpdateManager manager;

    public CancelDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        analytics.auto.track.agent.ClickTracker.onDialogClick(dialog, which);

        // The dismiss must come first, because System.exit(0) ends the process.
        this.manager.progressDialog.dismiss();
        System.exit(0);
    }
}
