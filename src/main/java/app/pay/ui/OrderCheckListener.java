package app.pay.ui;

import android.app.ProgressDialog;

import app.modules.net.http.Callback;

/**
 * Answer of the WeChat order check after returning to the pay page: a paid order ({"status": 1})
 * is a success, anything else ends the payment unpaid.
 */
public class OrderCheckListener implements Callback<String> {
    public final PayFragment fragment;
    public final ProgressDialog dialog;

    public OrderCheckListener(PayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) {
        // The progress dialog closes first on every path, so it never outlives the check.
        fragment.payDialogs.dismissProgress(dialog);
        // Only status 1 counts as paid; an unparsable answer gets status 0 and ends unpaid.
        if (PayRequestBuilder.parseResult(result).isSuccess()) {
            // The raw answer is handed on as the pay data.
            fragment.payController.callback.onPayResult(fragment.payParams.orderId, result);
        } else {
            fragment.payController.callback.onPayFinished(fragment.payParams.orderId);
        }
    }

    @Override
    public void onError(Exception error) {
        fragment.payDialogs.dismissProgress(dialog);
        // A failed check ends the payment the same way as an unpaid order.
        fragment.payController.callback.onPayFinished(fragment.payParams.orderId);
    }
}
