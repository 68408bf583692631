package app.login.register;

import android.content.Context;

import com.velviria.talvavan.login.R;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import login.ui.base.ToastUtil;

public class PhoneBindRequestCallback extends ResponseCallback {
    public final LoginFlow phoneBindView;
    public final Context context;
    public final ResponseCallback delegate;
    public final ToastUtil accountHelper;

    public PhoneBindRequestCallback(LoginFlow loginFlow, Context context, ResponseCallback delegateCallback, ToastUtil toastUtil) {
        this.phoneBindView = loginFlow;
        this.context = context;
        this.delegate = delegateCallback;
        this.accountHelper = toastUtil;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // Checked first so that neither the dialog nor the delegate is touched once the screen is
        // gone.
        if (LoginFlow.isContextInvalid(context)) {
            return;
        }
        phoneBindView.dismissProgress();
        delegate.onError(response);
        accountHelper.showToastResId(context, R.string.talvavan_login_hint_net_fail);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (LoginFlow.isContextInvalid(context)) {
            return;
        }
        phoneBindView.dismissProgress();
        delegate.onSuccess(response);
    }
}
