/*
 * Records a dialog button click with ClickTracker, then reports the payment as finished to the
 * held controller with all four arguments null, whatever button was pressed.
 */
package app.pay.ui;

import analytics.auto.track.agent.ClickTracker;
import android.content.DialogInterface;

import oms.mmc.pay.MMCPayController;

public final class ControllerClickListener implements DialogInterface.OnClickListener {
    public final MMCPayController controller;

    public ControllerClickListener(MMCPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.onDialogClick(dialog, which);
        controller.postPayFinished(null, null, null, null);
    }
}
