/*
 * BackClickListener listener that reads SIM info once, at construction; SdkCore.context must
 * already be set because it is passed to DeviceInfo.getSimInfo.
 */
package app.login;

import app.auth.task.BackClickListener;
import app.util.DeviceInfo;

public class DeviceInfoHolder implements BackClickListener.Listener {

    public String mSimInfo;

    public final SdkCore mLoginSdk;

    public DeviceInfoHolder(SdkCore loginSdk) {
        this.mLoginSdk = loginSdk;
        this.mSimInfo = DeviceInfo.getSimInfo(this.mLoginSdk.context);
    }
}
