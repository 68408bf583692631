package app.login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.velviria.talvavan.login.R;

import app.login.register.LoginFlow;
import login.ui.base.TitleBarFragment;

/**
 * Forgotten password by email (navigator.openResetPassword): the account's email gets a code
 * (NickNameSendCodeListener), then the code and a new password reset it (SubmitClickListener).
 */
public class ForgetPasswordFragment extends TitleBarFragment {
    public InputMethodManager inputMethodManager;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText verifyInput;
    public Button sendCodeButton;
    public Button submitButton;
    public LoginFlow loginHelper;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginFlow();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the register page.
        return inflater.inflate(R.layout.talvavan_forget_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.talvavan_forgot_title);
        // The account here is an email, so the area code is hidden.
        view.findViewById(R.id.talvavan_login_phone_number_area_btn).setVisibility(View.GONE);
        phoneInput = view.findViewById(R.id.talvavan_login_phone_number_et);
        // An email keyboard for the account field.
        phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneInput.setHint(R.string.talvavan_login_hint_phone1);
        verifyInput = view.findViewById(R.id.talvavan_login_code_et);
        passwordInput = view.findViewById(R.id.talvavan_login_password_et);
        passwordInput.setHint(R.string.talvavan_login_hint_password_3);
        sendCodeButton = view.findViewById(R.id.talvavan_login_code_btn);
        sendCodeButton.setOnClickListener(new NickNameSendCodeListener(this));
        submitButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // Same 60 s countdown as BaseLoginFragment. It is started by the listeners, not here.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.talvavan_login_send_code);
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Cancelled so that ticks do not touch the buttons of a destroyed view.
        countDownTimer.cancel();
        super.onDestroyView();
    }
}
