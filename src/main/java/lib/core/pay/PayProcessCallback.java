package lib.core.pay;

import app.pay.ui.PayCallback;

/**
 * Steps of one legacy payment as MMCPayController hears them: prepare, error, billing set up,
 * result, finished (ended unpaid) and progress. A channel's success is its result; its cancel ends
 * the payment unpaid.
 */
public interface PayProcessCallback extends PayCallback {
    void onPayPrepare();

    void onPayError(String orderId, int errorCode, String errorTitle, String errorDetail);

    void onInitFinished();

    void onPayFinished(String orderId);

    void onPayProgress(String data);

    @Override
    default void onSuccess(String orderId) {
        // The order id fills both arguments because a channel's success carries nothing but the
        // order id.
        onPayResult(orderId, orderId);
    }

    @Override
    default void onCancel(String orderId) {
        // A cancel ends the payment as finished-unpaid, never as an error.
        onPayFinished(orderId);
    }
}
