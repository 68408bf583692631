/*
 * AuthTask session that SdkCore.init() installs, holding the SdkCore that created it.
 */
package app.login;

import app.auth.task.AuthTask;

public class DeviceListener implements AuthTask.AuthSession {

    public final SdkCore mLoginSdk;

    public DeviceListener(SdkCore loginSDK) {
        mLoginSdk = loginSDK;
    }
}
