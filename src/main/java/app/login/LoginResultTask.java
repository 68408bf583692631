/*
 * Runnable posted by SdkCore.dispatchLoginResult; run checks loginCallback again, calls it with
 * the stored code and message, then clears it so one registered callback fires once.
 */
package app.login;

public class LoginResultTask implements Runnable {
    public final String mMsg;
    public final int mCode;
    public final SdkCore mLoginSdk;

    public LoginResultTask(SdkCore loginSdk, int code, String msg) {
        this.mLoginSdk = loginSdk;
        this.mCode = code;
        this.mMsg = msg;
    }

    @Override
    public void run() {
        if (this.mLoginSdk.loginCallback != null) {
            this.mLoginSdk.loginCallback.onResult(this.mCode, this.mMsg);
            this.mLoginSdk.loginCallback = null;
        }
    }
}
