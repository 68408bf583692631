package app.pay.ui.order;

import org.json.JSONObject;

import app.modules.net.http.Callback;
import app.pay.ui.Base64Decoder;
import app.pay.ui.SignVerifier;

/**
 * Reads the signed order-info answer {content, sign}: a verified one goes to onOrderSuccess with
 * its decoded content, anything else to onOrderFailed.
 */
public class OrderResponseListener implements Callback<String> {
    public final BaseOrderCallback callback;

    public OrderResponseListener(BaseOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            String content = answer.getString("content");
            // The signature is checked on the Base64 text as received, before decoding; only the
            // decoded text reaches onOrderSuccess.
            if (SignVerifier.verify(content, answer.getString("sign"))) {
                callback.onOrderSuccess(new String(Base64Decoder.decode(content), "UTF-8"));
                return;
            }
            callback.onOrderFailed("verify error", 2);
        } catch (Exception e) {
            // Covers bad JSON, a missing content or sign key and a decoding failure. An exception
            // thrown inside onOrderSuccess lands here too, so it is also reported as failed.
            callback.onOrderFailed(String.valueOf(e), 1);
        }
    }

    @Override
    public void onError(Exception error) {
        callback.onOrderFailed(String.valueOf(error), 0);
    }
}
