/*
 * Starts a UnionPay payment for a server-issued transaction number and passes results to an
 * optional PayCallback. It also keeps the order id of the latest payment it was asked to start.
 */
package unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import app.pay.ui.PayCallback;
import app.device.Logger;

public class UnionPayCaller {

    public PayCallback callback;
    public String orderId;

    public UnionPayCaller(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(Activity context, String tn, String mode, String orderId) {
        this.orderId = orderId;
        Logger.d("a", "[UnionPay] buyAndPay OrderId:" + orderId);
        Logger.d("a", "[UnionPay] tn:" + tn);
        try {
            UPPayAssistEx.startPayByJAR(context, PayActivity.class, null,
                    null, tn, mode);
        } catch (Exception e) {
            e.printStackTrace();
            // If the payment cannot be launched, the callback gets the order id with null result
            // data.
            notifyCallback(this.orderId, null);
        }
    }

    public void notifyCallback(String orderId, String jsonInfo) {
        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.onPayResult(orderId, jsonInfo);
        }
    }
}
