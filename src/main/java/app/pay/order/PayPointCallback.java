package app.pay.order;

import android.content.Context;

import app.http.model.ApiResponse;
import app.pay.checkout.PayHelper;
import app.pay.checkout.ResultCallback;

import com.talvavan.pay.model.PayPointModel;
import com.lzy.okgo.request.GetRequest;

/**
 * Forwards the parsed product (pay point) detail to the caller; on error it forwards the error body and reports it.
 */
public final class PayPointCallback extends ResponseParser<PayPointModel> {
    public final Context context;
    public final ResultCallback<PayPointModel> callback;
    public final GetRequest<?> request;

    public PayPointCallback(Context context, ResultCallback<PayPointModel> callback, GetRequest<?> request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(ApiResponse<PayPointModel> response) {
        // Nothing is delivered once the activity is invalid.
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        if (callback != null) {
            // The error body is passed as it is and may be null.
            callback.onResult(response.body);
        }
        // Reached only while the activity is valid, and runs even when no callback was given.
        PayApi.reportPayError(context, request, response);
    }

    @Override
    public void onSuccess(ApiResponse<PayPointModel> response) {
        // The same rule as onError: nothing is delivered once the activity is invalid.
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        // The callback is optional; without one a success is dropped.
        if (callback != null) {
            callback.onResult(response.body);
        }
    }
}
