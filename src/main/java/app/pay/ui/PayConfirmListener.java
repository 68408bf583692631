/*
 * Dialog button handler that logs the click with ClickTracker and then starts a payment through
 * the PayRequestBuilder it was built with. It passes the activity, order number and order-id
 * listener captured at construction.
 */
package app.pay.ui;

import analytics.auto.track.agent.ClickTracker;
import android.app.Activity;
import android.content.DialogInterface;

import oms.mmc.pay.MMCPayController;

public final class PayConfirmListener implements DialogInterface.OnClickListener {

    public final PayRequestBuilder host;
    public final Activity activity;
    public final String orderNo;
    public final MMCPayController.OrderIdListener payMode;

    public PayConfirmListener(PayRequestBuilder host,
                              Activity activity,
                              String orderNo,
                              MMCPayController.OrderIdListener payMode) {
        this.host = host;
        this.activity = activity;
        this.orderNo = orderNo;
        this.payMode = payMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.onDialogClick(dialog, which);
        // The button index is only tracked, so every button of the dialog starts the same payment.
        host.startPay(activity, orderNo, payMode);
    }
}
