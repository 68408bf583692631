package app.login.register;

import android.content.Context;

import com.velviria.talvavan.login.R;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import login.auth.LoginManager2;
import login.ui.base.ToastUtil;
import app.util.AccountUtils;

public class PhoneForgotRequestCallback extends ResponseCallback {
    public final LoginFlow phoneForgotView;
    public final Context context;
    public final ToastUtil accountHelper;

    public PhoneForgotRequestCallback(LoginFlow loginFlow, Context context, ToastUtil toastUtil) {
        this.phoneForgotView = loginFlow;
        this.context = context;
        this.accountHelper = toastUtil;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (LoginFlow.isContextInvalid(context)) {
            return;
        }
        phoneForgotView.dismissProgress();
        // parseResponse pulls out the message the server sent, so the user sees the server's
        // reason rather than a fixed text.
        accountHelper.showToast(context, AccountUtils.parseResponse(response).message);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (LoginFlow.isContextInvalid(context)) {
            return;
        }
        phoneForgotView.dismissProgress();
        LoginManager2.getInstance().clearLoginCache(context);
        accountHelper.showToastResId(context, R.string.talvavan_login_hint_forgot_succ);
        phoneForgotView.closeActivity(context);
    }
}
