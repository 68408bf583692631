package app.pay.ui;

/**
 * What a pay channel (WeChat, UnionPay, Alipay) reports back: the result of the order it ran
 * (orderId and the channel's data, null when the channel failed), or that it succeeded or was
 * cancelled.
 */
public interface PayCallback {
    void onPayResult(String orderId, String data);

    void onSuccess(String orderId);

    /**
     * A cancel is the user's abort, distinct from a failure, which arrives as a result with null
     * data.
     */
    void onCancel(String orderId);
}
