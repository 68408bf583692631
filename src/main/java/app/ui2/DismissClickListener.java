/*
 * Dialog button listener that records the click and then dismisses the dialog; the fragment passed
 * in is not kept.
 */
package app.ui2;

import android.content.DialogInterface;

import analytics.auto.track.agent.ClickTracker;

/**
 * 解散
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(WebBrowserFragment host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.onDialogClick(dialog, which);
        dialog.dismiss();
    }
}
