package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;

import analytics.auto.track.agent.ClickTracker;
import app.helper.RequestSigner;
import app.login.register.RegisterCallback;
import app.pay.order.PayApi;
import app.util.AccountUtils;
import login.ui.base.ToastUtil;

/**
 * Register page (navigator.openAccountSettings, the "注册" text of the login page): phone, SMS
 * code (sent only for a phone not yet registered) and password; the answer's token logs the new
 * user in and the profile page follows (RegisterCallback).
 */
public class AccountSettingsFragment extends BaseLoginFragment {
    public EditText passwordEdit;
    public ImageView passwordToggle;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the forgotten-password layout, which has the password row this page needs.
        return inflater.inflate(R.layout.talvavan_forget_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.talvavan_login_login_regist_text);
        submitButton.setText(R.string.talvavan_login_login_regist_text);
        passwordEdit = view.findViewById(R.id.talvavan_login_password_et);
        passwordEdit.setHint(R.string.talvavan_login_hint_password_3);
        passwordToggle = view.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle.setOnClickListener(this);
    }

    @Override
    public int getPageType() {
        // Type 2 makes sendCode check the account state before any code is sent.
        return 2;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // The base class handles confirm, send code and captcha taps; this page adds the password
        // toggle.
        super.onClick(view);
        if (view == passwordToggle) {
            showPassword = !showPassword;
            AccountUtils.setPasswordVisible(passwordEdit, passwordToggle, showPassword);
        }
    }

    @Override
    public void onConfirm() {
        FragmentActivity activity = getActivity();
        String phone = getInputPhone();
        String code = RequestSigner.getText(inputEdit);
        String password = RequestSigner.getText(passwordEdit);
        // The checks run in order and stop at the first that fails, so at most one problem is
        // reported.
        if (AccountUtils.validatePhone(activity, isMainlandArea(), phone) && AccountUtils.validateCode(activity, true, code)
                && AccountUtils.checkPasswordFormat(activity, password)) {
            loginFlow.showProgress(activity);
            String path = "/auth/user/register";
            PostRequest<String> request = new PostRequest<>(PayApi.buildUrl(path));
            // The HMAC headers are signed over host, method and path. The path must match the one
            // used in the URL.
            request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), path));
            request.params("phone", phone);
            request.params("code", code);
            request.params("password", password);
            request.execute(new RegisterCallback(loginFlow, activity, false, ToastUtil.getInstance(), navigator));
        }
    }
}
