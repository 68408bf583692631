/*
 * Reports a request's outcome to a listener as a boolean: success delivers true and error delivers
 * false. Each case first closes the LoginFlow's shared progress dialog. Nothing is reported once
 * the context is null, finishing or destroyed.
 */
package app.login.register;

import android.content.Context;

import app.login.ui.RegisterResultHandler;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;

public class BooleanCallback extends ResponseCallback {
    public final LoginFlow loginFlow;
    public final Context context;
    public final LoginFlow.ResultListener2 resultListener;

    public BooleanCallback(LoginFlow loginFlow, Context context, LoginFlow.ResultListener2 resultListener) {
        this.loginFlow = loginFlow;
        this.context = context;
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(this.context)) {
            this.loginFlow.dismissProgress();
            ((RegisterResultHandler) this.resultListener).onResult(true);
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(this.context)) {
            this.loginFlow.dismissProgress();
            ((RegisterResultHandler) this.resultListener).onResult(false);
        }
    }
}
