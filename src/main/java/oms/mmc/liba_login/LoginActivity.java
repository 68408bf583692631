package oms.mmc.liba_login;

import android.app.Activity;

import login.auth.LoginManager2;

/** Entry of the older screens to the login page: opens the app's login through its session holder. */
public class LoginActivity {
    public static void start2(Activity activity) {
        // Not an Activity despite its name; it only forwards the caller to goLogin.
        LoginManager2.getInstance().loginActions.goLogin(activity);
    }
}
