package app.pay.order;

import android.content.Context;

import app.http.model.ApiResponse;
import app.pay.checkout.PayHelper;
import app.pay.checkout.ResultCallback;

import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.request.GetRequest;

/**
 * Hands a ResultModel wrapping a PayChannelModel to an optional ResultCallback, and passes
 * response.body through on success and on error. On error the failure also goes to
 * PayApi.reportPayError with the kept request's URL. When PayHelper.isActivityInvalid reports the
 * context invalid, neither delivery nor reporting happens.
 */
public final class PayChannelCallback extends ResponseParser<ResultModel<PayChannelModel>> {
    public final Context context;
    public final ResultCallback<ResultModel<PayChannelModel>> callback;
    public final GetRequest<?> request;

    public PayChannelCallback(Context context, ResultCallback<ResultModel<PayChannelModel>> callback, GetRequest<?> request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(ApiResponse<ResultModel<PayChannelModel>> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        if (callback != null) {
            // The body reaches the callback even on failure, so the receiver has to inspect the
            // model to tell the outcome.
            callback.onResult(response.body);
        }
        PayApi.reportPayError(context, request, response);
    }

    @Override
    public void onSuccess(ApiResponse<ResultModel<PayChannelModel>> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onResult(response.body);
        }
    }
}
