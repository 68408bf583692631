package lib.core.pay;

import oms.mmc.pay.MMCPayController;

/**
 * Delivers a payment result to the controller's listener on the main thread: an order listener
 * hears the end of the order, a plain listener the success.
 */
public class PayResultRunnable implements Runnable {
    private final MMCPayController controller;
    private final String orderId;
    private final String productId;
    private final String serviceId;
    private final MMCPayController.ServiceContent serviceContent;

    public PayResultRunnable(MMCPayController controller, String orderId, String productId, String serviceId,
                             MMCPayController.ServiceContent serviceContent) {
        this.controller = controller;
        this.orderId = orderId;
        this.productId = productId;
        this.serviceId = serviceId;
        this.serviceContent = serviceContent;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built. A listener set or
        // cleared after posting is therefore the one used, and null drops the result.
        MMCPayController.PayResultListener listener = controller.payListener;
        if (listener == null) {
            return;
        }
        // Only an OrderEventListener hears the order id. A plain listener gets onPaySuccess
        // without it.
        if (listener instanceof MMCPayController.OrderEventListener) {
            ((MMCPayController.OrderEventListener) listener).onPayEnd(orderId, productId, serviceId, serviceContent);
        } else {
            listener.onPaySuccess(productId, serviceId, serviceContent);
        }
    }
}
