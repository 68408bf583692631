package oms.mmc.fu.core.ui;

import android.content.DialogInterface;

import oms.mmc.fu.core.module.order.PaymentParams;

/**
 * Buttons of the pay notice: pay opens the payment of the talisman the dialog carries.
 */
class PayConfirmListener implements DialogInterface.OnClickListener {
    private final FyBasePayableActivity activity;

    PayConfirmListener(FyBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The notice closes for either button.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Marks the payment started before opening it; PayResultListener ends it on both
            // answers.
            FyBasePayableActivity.onPayStart();
            // The dialog's data has to be the PaymentParams of the talisman, or this cast fails.
            activity.payHelper.pay(activity, (PaymentParams) activity.payDialog.getData());
        }
    }
}
