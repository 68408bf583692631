package app.pay.ui.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import lib.core.pay.PayProcessCallback;

/**
 * Legacy Alipay payment: runs the Alipay SDK on its own thread and reports on the main thread:
 * resultStatus 9000 paid, 6001 cancelled, anything else ended unpaid.
 */
public class AlipayHelper {
    public final Activity activity;
    public final PayProcessCallback callback;

    public AlipayHelper(Activity activity, PayProcessCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(final String orderId, final String orderInfo) {
        final Handler main = new Handler(Looper.getMainLooper());
        // PayTask.payV2 blocks until Alipay returns, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true asks the SDK to show its own loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A null result map leaves status null, which is handled as unpaid below.
                final String status = result == null ? null : result.get("resultStatus");
                // Results are posted back to the main thread so the callback may touch the UI.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(status, "9000")) {
                            callback.onSuccess(orderId);
                        } else if (TextUtils.equals(status, "6001")) {
                            callback.onCancel(orderId);
                        } else {
                            // Any other status, null included, ends the payment unpaid, not
                            // cancelled.
                            callback.onPayFinished(orderId);
                        }
                    }
                });
            }
        }).start();
    }
}
