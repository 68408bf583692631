/*
 * ResultDispatcher listener that SdkCore.init() installs, keeping a reference to the SdkCore that
 * created it.
 */
package app.login;

import app.auth.task.ResultDispatcher;

public class CoreStartListener implements ResultDispatcher.Listener {

    public final SdkCore mLoginSdk;

    public CoreStartListener(SdkCore loginSDK) {
        mLoginSdk = loginSDK;
        System.currentTimeMillis();

    }

}
