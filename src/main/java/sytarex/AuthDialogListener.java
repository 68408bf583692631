/*
 * Keeps the login callback and the activity for an auth dialog callback, each set once in the
 * constructor.
 */
package sytarex;

import android.app.Activity;

import lib.flash.login.auth.AuthDialogCallback;

public class AuthDialogListener implements AuthDialogCallback {
    public final LoginConfig.LoginCallback callback;
    public final Activity activity;

    public AuthDialogListener(final LoginConfig config, LoginConfig.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }
}
