/*
 * Logs whether the login SDK's initialization succeeded, adding the SDK's message on failure.
 * KsxApplication.initLoginConfig passes the shared instance to LoginSdk.init.
 */
package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import com.onekey.login.listener.InitListener;

import app.device.Logger;

public final class InitCallback implements InitListener {
    public static final InitCallback instance = new InitCallback();

    @Override // com.onekey.login.listener.InitListener
    public final void onResult(int i2, String str) {
        String str2;
        // 1022 is the success code of the initialization
        if (i2 == 1022) {
            str2 = "闪验初始化成功";
        } else {
            str2 = "闪验初始化失败：" + str;
        }
        Logger.log(str2);
    }
}
