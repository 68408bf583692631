/*
 * Holds the login configuration, the activity and the login callback for a login auth listener,
 * kept in public final fields and set once in the constructor.
 */
package sytarex;

import android.app.Activity;

import lib.flash.login.auth.AuthActionListener;

// 登录回调
public class AuthCallback implements AuthActionListener {

    public final LoginConfig config;
    public final Activity activity;
    public final LoginConfig.LoginCallback callback;

    public AuthCallback(final LoginConfig config, final Activity activity, LoginConfig.LoginCallback
            callback) {
        this.config = config;
        this.activity = activity;
        this.callback = callback;
    }
}
