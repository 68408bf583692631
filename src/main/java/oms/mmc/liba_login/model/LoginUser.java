package oms.mmc.liba_login.model;

import android.content.Context;

import login.auth.LoginManager2;

/** The stored login of an app id; load() restores the saved token and user into the session. */
public class LoginUser {
    private final Context context;
    private final String appId;

    public LoginUser(Context context, String appId) {
        // Keeps the application context, so a LoginUser never holds on to the activity or screen
        // that built it.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void load() {
        LoginManager2.getInstance().init(context, false);
    }
}
