/*
 * Records the button click with the analytics tracker, then dismisses the dialog.
 */
package app.web.jsbridge;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(JsBridge2 bridge) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        analytics.auto.track.agent.ClickTracker.onDialogClick(dialog, which);
        dialog.dismiss();
    }
}
