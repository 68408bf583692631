/*
 * Screen for attaching a phone number or an email to a third-party login. The "type" argument
 * picks the mode, which sets the title and reshapes the account input. submitThirdUser then sends
 * the chosen account and the verification code through LoginFlow.thirdPartyLogin.
 */
package app.login.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import app.helper.RequestSigner;
import app.login.register.LoginFlow;

public class BindPhoneFragment extends BasePhoneFragment {

    /**
     * True unless the "type" argument equals "email"; it is decided once in onViewCreated and
     * later read by submitThirdUser.
     */
    public boolean isPhoneMode = true;
    public Button confirmButton;
    public LoginFlow presenter;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.talvavan_bindphone_frag, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists before any click can reach submitThirdUser.
        presenter = new LoginFlow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here; a missing "type" or any value other than "email"
        // keeps phone mode.
        String type = getArguments().getString("type");
        if ("email".equals(type)) {
            isPhoneMode = false;
        }

        if (isPhoneMode) {
            titleBar.setTitle(R.string.talvavan_login_hint_phone_9);
        } else {
            titleBar.setTitle(R.string.talvavan_login_hint_phone_90);
        }

        if (!isPhoneMode) {

            // In email mode the field takes plain text and areaBtn is hidden, so only the typed
            // account is used.
            phoneInput = view.findViewById(R.id.talvavan_login_phone_number_et);
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneInput.setHint(R.string.talvavan_login_hint_phone1);
            areaBtn = (Button) view.findViewById(R.id.talvavan_login_phone_number_area_btn);
            areaBtn.setVisibility(View.GONE);
        }

        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        // The fragment itself is passed as the listener, so a tap on confirm is handled by this
        // fragment's onClick.
        confirmButton.setOnClickListener(this);
        confirmButton.setText(R.string.talvavan_login_login_save);
    }

    @Override
    public void submitThirdUser() {
        Bundle arguments = getArguments();
        // With no "data" entry in the arguments, the submit does nothing.
        ThirdUserInFo inFo = (ThirdUserInFo) arguments.getSerializable("data");
        if (inFo != null) {
            String s = RequestSigner.getText(verifyCodeInput);
            presenter.thirdPartyLogin(getActivity(), inFo, isPhoneMode ? getPhone() : getEmail(),  s);
        }

    }
}
