package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the show/hide toggle of the confirm Passwordfield only while it holds text.
 */
public class ConfirmPasswordTextWatcher implements TextWatcher {
    public final ResetPasswordFragment page;

    public ConfirmPasswordTextWatcher(ResetPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the toggle's space, so the row does not shift when text appears.
        page.confirmPasswordToggle.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
