package app.login.ui;

/**
 * The main login entry (navigator.openLoginMain): the login page opened in quick mode, phone
 * number plus SMS code, with the account tab a tap away.
 */
public class QuickLoginFragment extends LoginFragment {
}
