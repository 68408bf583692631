/*
 * Runnable that SdkCore.dispatchAuthResult posts to hand one auth result to the SDK's
 * authCallback.
 */
package app.login;

public class AuthResultTask implements Runnable {
    public final String mResultString;
    public final int mResultCode;
    public final SdkCore mLoginSdk;

    public AuthResultTask(SdkCore mLoginSdk, int resultCode, String resultString) {
        this.mLoginSdk = mLoginSdk;
        this.mResultCode = resultCode;
        this.mResultString = resultString;
    }

    @Override
    public void run() {
        // The callback is checked again when the task runs and cleared after the call, so each
        // registered callback receives one result.
        if (this.mLoginSdk.authCallback != null) {
            this.mLoginSdk.authCallback.onResult(this.mResultCode, this.mResultString);
            this.mLoginSdk.authCallback = null;
        }
    }
}
