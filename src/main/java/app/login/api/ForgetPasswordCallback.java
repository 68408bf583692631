/*
 * Resets an account password with an email code, in two steps. This callback receives the reply to
 * an earlier request. On success it sends a signed POST to the forget-password endpoint with the
 * stored account, new password and email code, and the wrapped callback receives that outcome. On
 * failure it shows the error message in the stored context instead, and the wrapped callback is
 * never invoked.
 */
package app.login.api;

import android.content.Context;

import com.lzy.okgo.request.PostRequest;

import app.helper.RequestSigner;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.pay.order.PayApi;
import app.util.AccountUtils;

/**
 * 邮箱验证结果回调
 */
public final class ForgetPasswordCallback extends ResponseCallback {
    /**
     * These values are captured at construction and sent unchanged in the follow-up request.
     */
    public final String account;
    public final String password;
    public final String emailCode;
    public final ResponseCallback callback;
    public final Context context;

    public ForgetPasswordCallback(String account, String password, String emailCode, ResponseCallback callback, Context context) {
        this.account = account;
        this.password = password;
        this.emailCode = emailCode;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        PostRequest<String> postRequest = new PostRequest<>(PayApi.buildUrl("/auth/user/password/forget"));
        String path = "/auth/user/password/forget";
        // The signature is built from the same path the URL was made from; keep both literals in
        // step when changing the endpoint.
        RequestSigner.sign(postRequest, PayApi.getApiHost(), path);
        postRequest.params("account", account);
        postRequest.params("password", password);
        // The type is fixed to email, so code must be the email verification code.
        postRequest.params("type", "email");
        postRequest.params("code", emailCode);
        postRequest.execute(callback);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        ApiError error = AccountUtils.getError(response);
        AccountUtils.showMessage(context, error.message);
    }
}
