package app.login.ui;

import com.velviria.talvavan.login.R;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.util.AccountUtils;
import login.ui.base.ToastUtil;

/**
 * Answer of the forgotten-password reset: on success tells the user and closes the page, else
 * shows the server's message.
 */
public class ResetPasswordCallback extends ResponseCallback {
    public final ForgetPasswordFragment page;

    public ResetPasswordCallback(ForgetPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // The page may have left its activity before the reply arrived; then there is nothing to
        // toast or close, so the answer is dropped.
        if (page.getActivity() == null) {
            return;
        }
        ToastUtil.getInstance().showToastResId(page.getActivity(), R.string.talvavan_login_hint_forgot_succ);
        page.loginHelper.closeActivity(page.getActivity());
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // Errors arriving after the page left its activity are dropped the same way.
        if (page.getActivity() != null) {
            AccountUtils.showMessage(page.getActivity(), AccountUtils.parseResult(response).message);
        }
    }
}
