package app.login.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

import app.login.api.LoginApi;
import app.login.register.BooleanCallback;
import app.login.register.LoginFlow;
import login.auth.LoginManager2;
import login.auth.LoginNavigator;
import login.ui.base.TitleBarFragment;

/**
 * Shared part of the login pages: the phone (or account) row with its area code, the SMS code row
 * with its send button and countdown, the captcha row the server may ask for, and the confirm
 * button. Page type 2 (register), 3 (account must exist) and 4 (bind phone) check the account
 * state before a code is sent; other pages send at once.
 */
public abstract class BaseLoginFragment extends TitleBarFragment implements View.OnClickListener, LoginFlow.FailureListener {
    /**
     * These three arrays are parallel by index and must keep the same length and order. Index 0 is
     * taken as the mainland by isMainlandArea.
     */
    public static final int[] AREA_CODES = {86, 852, 853, 886, 1, 44, 81, 82, 65, 60, 61};
    public static final String[] AREA_NAMES = {"+86", "+852", "+853", "+886", "+1", "+44", "+81", "+82", "+65", "+60", "+61"};
    public static final String[] COUNTRY_NAMES = {"中国大陆 +86", "中国香港 +852", "中国澳门 +853", "中国台湾 +886",
            "美国/加拿大 +1", "英国 +44", "日本 +81", "韩国 +82", "新加坡 +65", "马来西亚 +60", "澳大利亚 +61"};

    public LoginNavigator navigator;
    public LoginFlow loginFlow;
    public InputMethodManager inputMethodManager;
    public View rootView;
    public TextView loginTitle;
    public View phoneLine;
    public EditText accountField;
    public Button areaButton;
    public TextView phoneHint;
    public boolean phoneHintEnabled = false;
    public View quickLoginArea;
    public EditText inputEdit;
    public EditText codeEdit;
    public Button sendCodeButton;
    public View captchaLayout;
    public ImageView captchaImage;
    public EditText captchaEdit;
    public boolean needCaptcha = false;
    public String captchaUuid;
    public Button submitButton;
    public boolean showPassword = false;
    public Point screenSize = new Point();
    /**
     * A subclass may swap these lists, but index 0 still counts as the mainland.
     */
    public int[] areaCodes = AREA_CODES;
    public String[] areaNames = AREA_NAMES;
    public String[] countryNames = COUNTRY_NAMES;
    public int defaultAreaIndex = 0;
    public int areaIndex = 0;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = LoginManager2.getInstance().navigator;
        loginFlow = new LoginFlow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        loginTitle = view.findViewById(R.id.talvavan_login_title_tv);
        phoneLine = view.findViewById(R.id.talvavan_login_phone_layout);
        accountField = view.findViewById(R.id.talvavan_login_phone_number_et);
        areaButton = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
        phoneHint = view.findViewById(R.id.talvavan_login_phone_hint_tv);
        quickLoginArea = view.findViewById(R.id.talvavan_login_quick_layout);
        inputEdit = view.findViewById(R.id.talvavan_login_code_et);
        // codeEdit and inputEdit are the same view.
        codeEdit = inputEdit;
        sendCodeButton = view.findViewById(R.id.talvavan_login_code_btn);
        captchaLayout = view.findViewById(R.id.talvavan_login_captcha_layout);
        captchaImage = view.findViewById(R.id.talvavan_login_captcha_iv);
        captchaEdit = view.findViewById(R.id.talvavan_login_captcha_et);
        submitButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        // The area goes back to the default every time the view is created.
        areaIndex = defaultAreaIndex;
        if (areaButton != null) {
            areaButton.setText(areaNames[areaIndex]);
        }
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(this);
        }
        if (captchaImage != null) {
            captchaImage.setOnClickListener(this);
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }
        // 60 s countdown in 1 s ticks, with the button disabled and showing the seconds left. It
        // is only created here; starting it is left to others.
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

    /** 1 login page; 0 for the other pages. */
    public int getLoginType() {
        return 0;
    }

    /** 1 no account check, 2 register, 3 the account must exist, 4 bind phone. */
    public int getPageType() {
        return 1;
    }

    /** The confirm button of the page (login, register, reset...). */
    public void onConfirm() {
    }

    /** The bind-phone page sends its phone and code here instead of onConfirm. */
    public void submitPhone() {
    }

    public void hideKeyboard() {
        if (inputMethodManager != null && accountField != null) {
            inputMethodManager.hideSoftInputFromWindow(accountField.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            hideKeyboard();
            // The bind-phone page submits through submitPhone; every other page goes through
            // onConfirm.
            if (getPageType() == 4) {
                submitPhone();
            } else {
                onConfirm();
            }
        } else if (view == sendCodeButton) {
            hideKeyboard();
            sendCode();
        } else if (view == captchaImage) {
            // Tapping the captcha image asks for a new captcha.
            loginFlow.requestUuid(getActivity(), this);
        }
    }

    /** Sends the SMS (or email) code for the typed account, with the captcha once one is shown. */
    public void sendCode() {
        String phone = getPhoneInput();
        if (TextUtils.isEmpty(phone)) {
            login.ui.base.ToastUtil.getInstance().showToastResId(getActivity(), R.string.talvavan_login_hint_phone);
            return;
        }
        // Once a captcha is required, the code is sent with it directly and the account-state
        // check is skipped.
        if (needCaptcha) {
            loginFlow.sendSmsCode(getActivity(), captchaUuid, captchaEdit.getText().toString().trim(), phone, isMainlandArea(), this);
            return;
        }
        RegisterResultHandler handler = new RegisterResultHandler(this, getPageType());
        int pageType = getPageType();
        // Only types 2, 3 and 4 ask the server about the account. Other pages call the handler
        // with true at once.
        if (pageType == 2 || pageType == 3 || pageType == 4) {
            loginFlow.showProgress(getActivity());
            LoginApi.checkAccountState(getActivity(), phone, new BooleanCallback(loginFlow, getActivity(), handler));
        } else {
            handler.onResult(true);
        }
    }

    public String getAccountText() {
        // Never null: a missing field gives an empty string.
        return accountField == null ? "" : accountField.getText().toString().trim();
    }

    /** An email account is sent in lower case. */
    public String normalizeAccount() {
        return getAccountText().toLowerCase();
    }

    public boolean isMainlandArea() {
        return areaIndex == 0;
    }

    public boolean isDomesticPhone() {
        return isMainlandArea();
    }

    /** The typed phone; outside the mainland the area code is put in front. */
    public String getInputPhone() {
        String phone = getAccountText();
        // An email, a mainland number or an empty field is returned as typed. Otherwise the code
        // is prefixed without "+". For example, index 1 and "91234567" give "85291234567".
        if (phone.contains("@") || isMainlandArea() || TextUtils.isEmpty(phone)) {
            return phone;
        }
        return areaCodes[areaIndex] + phone;
    }

    public String getPhoneInput() {
        return getInputPhone();
    }
}
