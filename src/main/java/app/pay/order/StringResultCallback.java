/*
 * Passes a string response to a ResultCallback: the body on success, and null plus an analytics
 * report via PayApi.reportPayError on error. Both paths stop early when
 * PayHelper.isActivityInvalid reports the context invalid.
 */
package app.pay.order;

import android.content.Context;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.pay.checkout.PayHelper;
import app.pay.checkout.ResultCallback;

import com.lzy.okgo.request.GetRequest;

public final class StringResultCallback extends ResponseCallback {
    public final Context context;
    public final ResultCallback<String> callback;
    public final GetRequest<?> request;

    public StringResultCallback(Context context, ResultCallback<String> callback, GetRequest<?> request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        // callback is called directly, so it must be non-null when this object is constructed.
        callback.onResult(response.body);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        callback.onResult(null);
        PayApi.reportPayError(context, request, response);
    }
}
