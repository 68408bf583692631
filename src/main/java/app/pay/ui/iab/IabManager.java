package app.pay.ui.iab;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import oms.mmc.pay.gmpay.IabHelper;
import lib.core.pay.PayProcessCallback;

/**
 * Google Play billing of one pay page: the helper, the skus by kind, the pay log and the listener
 * of finished purchases (a purchase that fails ends the payment unpaid).
 */
public class IabManager {
    public final Context context;
    public IabHelper iabHelper;
    public IabBroadcastReceiver broadcastReceiver;
    public final PayProcessCallback callback;
    public final String[] consumableSkus;
    public final String[] nonConsumableSkus;
    public final String[] subscriptionSkus;
    public final StringBuilder payLog = new StringBuilder();
    /**
     * Every purchase callback reports this id, so it must be set before a purchase starts.
     */
    public String currentOrderId;

    public final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, IabPurchase purchase) {
            // Each result is logged, even when there is no callback.
            payLog.append("购买结果===>").append(result);
            if (callback == null) {
                return;
            }
            // Success also needs a purchase object; its original JSON is handed on as the pay
            // data.
            if (result.isSuccess() && purchase != null) {
                callback.onPayResult(currentOrderId, purchase.originalJson);
            } else if (result.response == -1005) {
                callback.onCancel(currentOrderId);
            } else {
                callback.onPayFinished(currentOrderId);
            }
        }
    };

    public IabManager(Activity activity, String[] consumableSkus, String[] nonConsumableSkus, String[] subscriptionSkus,
                      PayProcessCallback callback, String signatureBase64) {
        this.context = activity;
        this.consumableSkus = consumableSkus;
        this.nonConsumableSkus = nonConsumableSkus;
        this.subscriptionSkus = subscriptionSkus;
        this.callback = callback;
        this.iabHelper = new IabHelper(activity, signatureBase64);
    }

    /**
     * Shows the message, then ends the current order unpaid.
     */
    public void showError(int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onPayFinished(currentOrderId);
        }
    }
}
