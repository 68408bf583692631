package app.login.ui;

import android.os.Bundle;
import android.view.View;

/**
 * The login page opened in account mode: account (phone or email) plus password.
 */
public class PasswordLoginFragment extends LoginFragment {
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super, so it overrides the login page's own setup: direct login off, account
        // mode.
        loginTabLayout.setDirectLogin(false);
        setQuickMode(false);
    }
}
