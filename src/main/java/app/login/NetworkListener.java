package app.login;

import app.auth.task.FenroNiaTask;

public class NetworkListener implements FenroNiaTask.TaskCallback {

    public final SdkCore mLoginSdk;

    /**
     * Keeps the SdkCore that init() installs as the FenroNiaTask callback.
     */
    public NetworkListener(SdkCore loginSDK) {
        mLoginSdk = loginSDK;
    }
}
