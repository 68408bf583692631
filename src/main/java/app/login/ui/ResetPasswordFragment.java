/*
 * Resets the password of the logged-in account. onViewCreated fills the account from the stored
 * phone number, wires two password fields that share one visibility flag, and attaches a text
 * watcher to each. onConfirm runs its checks in order and stops at the first failure, then posts
 * the new password and the verification code. The request is signed with HMAC headers and carries
 * the access token as a header. resetHelper, created in onCreate, drives the progress display and
 * is handed to the response callback.
 */
package app.login.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;

import login.auth.LoginManager2;
import login.ui.base.ToastUtil;
import app.login.register.ForgetPasswordCallback;
import app.login.register.LoginFlow;
import app.helper.RequestSigner;
import app.pay.order.PayApi;
import analytics.auto.track.agent.ClickTracker;
import app.util.AccountUtils;

/**
 * 修改密码
 */
public class ResetPasswordFragment extends BaseLoginFragment {

    public Button confirmButton;
    public View passwordLayout;
    public EditText passwordEdit;
    public ImageView passwordToggle;
    public View confirmPasswordLayout;
    public EditText confirmPasswordEdit;
    public ImageView confirmPasswordToggle;
    /**
     * Created in onCreate, which runs before the view exists, so onConfirm finds it set.
     */
    public LoginFlow resetHelper;
    /**
     * Shared by both fields: either toggle flips it, and both fields and icons are updated to
     * match.
     */
    public boolean passwordVisible = false;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.talvavan_modified_frag, viewGroup, false);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        inputMethodManager.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        titleBar.setTitle(R.string.talvavan_login_modified_password_text);
        String username = LoginManager2.getInstance().getPhoneNumber();
        TextView txPhoneNumber = view.findViewById(R.id.tv_phone);
        // A known phone number is filled into the account field and shown as text, with the
        // editable phone line hidden. Otherwise the line is shown so the user can enter it.
        if (!TextUtils.isEmpty(username)) {
            accountField.setText(username);
            phoneLine.setVisibility(View.GONE);
            txPhoneNumber.setText("您的手机号为：" + username);
        } else {
            phoneLine.setVisibility(View.VISIBLE);
            txPhoneNumber.setVisibility(View.GONE);
        }
        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(R.string.talvavan_login_login_save);
        passwordLayout = view.findViewById(R.id.talvavan_login_password_layout2);
        // Both password layouts contain children with the same ids, so each field and toggle is
        // looked up inside its own layout rather than from the root view.
        passwordEdit = passwordLayout.findViewById(R.id.talvavan_login_password_et);
        passwordToggle = passwordLayout.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle.setOnClickListener(this);
        passwordEdit.setHint(R.string.talvavan_login_hint_password_3);
        confirmPasswordLayout = view.findViewById(R.id.talvavan_login_password_layout3);
        confirmPasswordEdit = confirmPasswordLayout.findViewById(R.id.talvavan_login_password_et);
        confirmPasswordToggle = confirmPasswordLayout.findViewById(R.id.talvavan_login_password_iv);
        confirmPasswordToggle.setOnClickListener(this);
        confirmPasswordEdit.setHint(R.string.talvavan_login_hint_password_4);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        super.onClick(view);
        // Either toggle changes both fields, so they never show different visibility states.
        if (view == confirmPasswordToggle || view == passwordToggle) {
            passwordVisible = !passwordVisible;
            AccountUtils.setPasswordVisible(passwordEdit, passwordToggle, passwordVisible);
            AccountUtils.setPasswordVisible(confirmPasswordEdit, confirmPasswordToggle, passwordVisible);
        }
    }

    /**
     * 重置密码
     */
    @Override
    public void onConfirm() {
        String password = RequestSigner.getText(passwordEdit);
        String passwordConf = RequestSigner.getText(confirmPasswordEdit);
        String code = RequestSigner.getText(inputEdit);
        FragmentActivity activity = getActivity();
        ToastUtil toastUtil = ToastUtil.getInstance();
        String accessToken = LoginManager2.getInstance().getAccessToken();
        // With an empty access token nothing happens and no message is shown here. The checks run
        // code first, then password format, then the match, and stop at the first failure; true
        // makes the code check treat the input as a verification code.
        if (!TextUtils.isEmpty(accessToken) && AccountUtils.checkCodeOrPassword(activity, true, code)
                && AccountUtils.checkPasswordFormat(activity, password)
                && AccountUtils.checkPasswordsMatch(activity, password, passwordConf)) {
            resetHelper.showProgress(activity);
            ForgetPasswordCallback resetCallback = new ForgetPasswordCallback(resetHelper, activity, toastUtil);
            String pathUrl = "/auth/user/password/reset";
            String url = PayApi.buildUrl(pathUrl);
            PostRequest postRequest = new PostRequest<>(url);
            // The headers are signed over the method and path, and the access token is then added
            // as its own header.
            postRequest.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), postRequest.getMethod().toString(), pathUrl));
            postRequest.headers("access_token", accessToken);
            postRequest.params("password", password);
            postRequest.params("password_confirmation", password);
            postRequest.params("code", code);
            postRequest.execute(resetCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LoginFlow for each fragment instance, used for progress and passed to
        // ForgetPasswordCallback.
        resetHelper = new LoginFlow();
    }
}
