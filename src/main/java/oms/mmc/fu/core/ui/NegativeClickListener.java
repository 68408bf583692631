package oms.mmc.fu.core.ui;

import android.content.DialogInterface;

/**
 * "Nothing entered" prompt: later closes the signing, now goes back to it.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
    private final FyLingFuActivity activity;

    NegativeClickListener(FyLingFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Later (positive) also closes the signing dialog; any other button returns to it with
        // only the prompt gone.
        if (which == DialogInterface.BUTTON_POSITIVE && activity.labelDialog != null) {
            activity.labelDialog.dismiss();
        }
    }
}
