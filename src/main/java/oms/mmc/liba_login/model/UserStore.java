package oms.mmc.liba_login.model;

import android.content.Context;

import login.auth.LoginManager2;

/** Login state of the older screens: the app's session holder (LoginManager2) under its old name. */
public class UserStore {
    private static LoginUser currentUser;
    private final Context context;

    private UserStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a new instance on every call. The login state lives in LoginManager2, so any two
     * instances answer alike.
     */
    public static UserStore getInstance(Context context) {
        return new UserStore(context);
    }

    public static void setUser(LoginUser user) {
        currentUser = user;
    }

    public boolean isLogin() {
        return LoginManager2.getInstance().isLogin();
    }

    public UserInfo getUserInfo() {
        // Null when the session has no user; otherwise a new wrapper on each call.
        return LoginManager2.getInstance().getUserInfo() == null ? null : new UserInfo(LoginManager2.getInstance().getUserInfo());
    }

    /** Forgets the cached user (the session's token and user are cleared). */
    public void reset() {
        LoginManager2.getInstance().clearLoginCache(context);
    }
}
