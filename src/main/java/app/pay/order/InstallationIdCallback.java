/*
 * Continues order creation after an installation ID arrives: the ID is written into the shared pay
 * parameters and PayApi creates the order, handing the wrapped callback on so the result reaches
 * the original caller.
 */
package app.pay.order;

import android.content.Context;
import android.text.TextUtils;

import app.pay.checkout.ResultCallback;
import com.talvavan.pay.model.PayParams;

public final class InstallationIdCallback implements ResultCallback {
    public final ResultCallback callback;
    public final PayParams params;
    public final Context context;
    public final String key;

    public InstallationIdCallback(ResultCallback callback, PayParams params, Context context, String key) {
        this.callback = callback;
        this.params = params;
        this.context = context;
        this.key = key;
    }

    @Override
    public void onResult(Object result) {
        String installationId = (String) result;
        // A null or empty ID ends the flow here, so the caller receives null and no order request
        // is sent.
        if (TextUtils.isEmpty(installationId)) {
            callback.onResult(null);
        } else {
            params.setInstallationId(installationId);
            PayApi.createOrder(context, key, params, callback);
        }
    }
}
