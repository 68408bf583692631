package oms.mmc.fu.core.ui;

import android.content.DialogInterface;

import oms.mmc.fu.core.module.repository.FuManager;

/**
 * "Save the signature?": ok stores the signatures and redraws the page.
 */
class SaveLabelListener implements DialogInterface.OnClickListener {
    private final FyLingFuActivity activity;

    SaveLabelListener(FyLingFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The chain is stored under the talisman's type and id and shared by all its copies.
            FuManager.getInstance(activity).saveLabel(activity.fu);
            activity.labelDialog.dismiss();
            // Redraws the current page so the saved signatures show at once.
            activity.layout.bindCurrentItem();
        }
    }
}
