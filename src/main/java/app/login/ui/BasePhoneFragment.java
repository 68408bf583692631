package app.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Base of the page that binds a phone (or an email) to a third-party account: the phone row, the
 * code row and the confirm button, which hands over to submitThirdUser.
 */
public abstract class BasePhoneFragment extends BaseLoginFragment {
    public EditText phoneInput;
    public Button areaBtn;
    public EditText verifyCodeInput;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are aliases of the base views, not separate fields.
        phoneInput = accountField;
        areaBtn = areaButton;
        verifyCodeInput = inputEdit;
    }

    public abstract void submitThirdUser();

    @Override
    public void onConfirm() {
        // Confirm goes to submitThirdUser. A page type of 4 would send the tap to submitPhone
        // instead.
        submitThirdUser();
    }

    public String getPhone() {
        return getInputPhone();
    }

    public String getEmail() {
        // Unlike getPhone, this applies no area code or lower-casing.
        return phoneInput.getText().toString().trim();
    }
}
