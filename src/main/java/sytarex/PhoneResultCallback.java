package sytarex;

import android.app.Activity;

import app.callback.PhoneCallback;

/**
 * The phone-number pre-fetch callback of the login screen: failures go to its login callback.
 */
public class PhoneResultCallback implements PhoneCallback {
    public final Activity activity;
    /**
     * Receives the phone pre-fetch failures for activity, the login screen this callback was made
     * for.
     */
    public final LoginConfig.LoginCallback callback;

    public PhoneResultCallback(Activity activity, LoginConfig.LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
