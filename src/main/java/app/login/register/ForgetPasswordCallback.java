/*
 * Finishes a forgot-password request. On success it closes the progress dialog, toasts a success
 * text and finishes the hosting activity. On error it toasts the server's parsed message. Both
 * branches do nothing once the context is null, finishing or destroyed.
 */
package app.login.register;

import android.content.Context;

import com.velviria.talvavan.login.R;

import app.util.AccountUtils;
import login.ui.base.ToastUtil;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;

public class ForgetPasswordCallback extends ResponseCallback {
    public final LoginFlow loginFlow;
    public final Context context;
    public final ToastUtil toast;

    public ForgetPasswordCallback(LoginFlow loginFlow, Context context, ToastUtil toast) {
        this.loginFlow = loginFlow;
        this.context = context;
        this.toast = toast;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(context)) {
            loginFlow.dismissProgress();
            toast.showToastResId(context, R.string.talvavan_login_hint_forgot_succ);
            // closeActivity finishes only an Activity context; any other context stays as it is.
            loginFlow.closeActivity(context);
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(context)) {
            ApiResult result = AccountUtils.parseResult(response);
            toast.showToast(context, result.message);
            loginFlow.dismissProgress();
        }
    }
}
