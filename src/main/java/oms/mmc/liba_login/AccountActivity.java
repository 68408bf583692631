package oms.mmc.liba_login;

import android.app.Activity;

import login.auth.LoginManager2;

/** Entry of the older screens to the account page: opens the app's profile editing. */
public class AccountActivity {
    public static void start(Activity activity) {
        // Not an Activity itself; it only hands the caller's activity to the login module.
        LoginManager2.getInstance().loginActions.editUserInfo(activity, false);
    }
}
