/*
 * OperatorTask listener set by SdkCore.init(), holding the SdkCore that created it.
 */
package app.login;

import app.auth.task.OperatorTask;

public class SignalListener implements OperatorTask.Listener {

    public final SdkCore mLoginSdk;

    public SignalListener(SdkCore loginSDK) {
        mLoginSdk = loginSDK;
    }

}
