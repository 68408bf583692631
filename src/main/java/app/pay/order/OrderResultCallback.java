/*
 * Hands a ResultModel wrapping a PayOrderModel to an optional ResultCallback, on success and on
 * error alike. On error an analytics event is also logged through PayApi.reportPayError with the
 * kept request's URL. If PayHelper.isActivityInvalid reports the context invalid, the method
 * returns before delivering or reporting anything.
 */
package app.pay.order;

import android.content.Context;

import app.http.model.ApiResponse;
import app.pay.checkout.PayHelper;
import app.pay.checkout.ResultCallback;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.request.GetRequest;

public final class OrderResultCallback extends ResponseParser<ResultModel<PayOrderModel>> {
    public final Context context;
    public final ResultCallback<ResultModel<PayOrderModel>> callback;
    public final GetRequest<?> request;

    public OrderResultCallback(Context context, ResultCallback<ResultModel<PayOrderModel>> callback, GetRequest<?> request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(ApiResponse<ResultModel<PayOrderModel>> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        // Error responses still hand over their body, so the receiver must tell failure apart from
        // the model's contents.
        if (callback != null) {
            callback.onResult(response.body);
        }
        PayApi.reportPayError(context, request, response);
    }

    @Override
    public void onSuccess(ApiResponse<ResultModel<PayOrderModel>> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onResult(response.body);
        }
    }
}
