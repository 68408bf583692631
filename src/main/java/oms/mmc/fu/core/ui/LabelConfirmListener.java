package oms.mmc.fu.core.ui;

import android.content.DialogInterface;

/**
 * Buttons of the signing dialog: ok checks and keeps the input, cancel closes it.
 */
class LabelConfirmListener implements DialogInterface.OnClickListener {
    private final FyLingFuActivity activity;

    LabelConfirmListener(FyLingFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Ok hands the input to submitLabel; every other button only closes the dialog.
            activity.submitLabel();
        } else {
            dialog.dismiss();
        }
    }
}
