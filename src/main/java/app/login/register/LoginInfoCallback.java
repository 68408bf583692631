/*
 * Chains a request to fetchUserInfo. On success it closes the progress dialog and loads the
 * current user for the listener. On error it toasts the parsed message without calling the
 * listener. Nothing happens once the context is null, finishing or destroyed.
 */
package app.login.register;

import android.content.Context;

import app.util.AccountUtils;
import login.ui.base.ToastUtil;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;

public class LoginInfoCallback extends ResponseCallback {
    public final LoginFlow loginFlow;
    public final Context context;
    public final LoginFlow.LoginInfoListener listener;

    public LoginInfoCallback(LoginFlow loginFlow, Context context, LoginFlow.LoginInfoListener listener) {
        this.loginFlow = loginFlow;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(this.context)) {
            loginFlow.dismissProgress();
            // fetchUserInfo opens the dialog again and does nothing when there is no stored access
            // token.
            loginFlow.fetchUserInfo(this.context, this.listener);
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(this.context)) {
            loginFlow.dismissProgress();
            ApiResult result = AccountUtils.parseResult(response);
            ToastUtil.getInstance().showToast(this.context, result.message);
        }
    }
}
