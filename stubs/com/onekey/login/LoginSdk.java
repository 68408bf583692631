// Stand-in for the one-key login SDK entry (com.onekey.login.LoginSdk): one-key login is unavailable here.
package com.onekey.login;

import android.content.Context;

import com.onekey.login.listener.InitListener;

public class LoginSdk {
    private static final LoginSdk INSTANCE = new LoginSdk();

    public static LoginSdk getInstance() {
        return INSTANCE;
    }

    /** Always answers a failure code (never 1022, the success code): no carrier service here. */
    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.onResult(1023, "one-key login unavailable");
        }
    }
}
