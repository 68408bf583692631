/*
 * Submit handler for ForgetPasswordFragment. It hides the keyboard and reads the account, password
 * and verification code. Only when all three checks pass does it show progress and call
 * LoginApi.checkAccountState. The ForgetPasswordCallback it passes carries the inputs and a
 * PhoneBindRequestCallback that wraps ResetPasswordCallback.
 */
package app.login.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import app.helper.RequestSigner;
import app.login.api.ForgetPasswordCallback;
import app.login.api.LoginApi;
import app.login.register.LoginFlow;
import app.login.register.PhoneBindRequestCallback;
import analytics.auto.track.agent.ClickTracker;
import app.util.AccountUtils;

import login.ui.base.ToastUtil;

public class SubmitClickListener implements View.OnClickListener {
    public final ForgetPasswordFragment page;

    public SubmitClickListener(ForgetPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The InputMethodManager is fetched once and cached on the page, so later clicks reuse it.
        if (page.inputMethodManager == null) {
            page.inputMethodManager = (InputMethodManager) page.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (page.inputMethodManager != null) {
            page.inputMethodManager.hideSoftInputFromWindow(page.phoneInput.getWindowToken(), 0);
        }

        String account = RequestSigner.getText(page.phoneInput);
        String password = RequestSigner.getText(page.passwordInput);
        String veriCode = RequestSigner.getText(page.verifyInput);
        LoginFlow helper = page.loginHelper;
        FragmentActivity activity = page.getActivity();
        ResetPasswordCallback callback = new ResetPasswordCallback(page);
        ToastUtil toastUtil = ToastUtil.getInstance();
        // 校验输入均通过后才发起请求
        if (AccountUtils.checkPhone(activity, account) && AccountUtils.checkPassword(activity, password) && AccountUtils.checkVerifyCode(activity, true, veriCode)) {
            helper.showProgress(activity);
            PhoneBindRequestCallback requestCallback = new PhoneBindRequestCallback(helper, activity, callback, toastUtil);
            // Only the account goes to the state check; the password and code travel inside
            // ForgetPasswordCallback together with requestCallback.
            LoginApi.checkAccountState(activity, account, new ForgetPasswordCallback(account, password, veriCode, requestCallback, activity));
        }
    }
}
