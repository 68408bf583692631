// Stand-in for the China Unicom (CUCC) one-key auth SDK: the authorise-code request fails, one-key login is unavailable.
package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class OauthManager {
    private static OauthManager instance;

    public static synchronized OauthManager getInstance(Context context) {
        if (instance == null) {
            instance = new OauthManager();
        }
        return instance;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void getAuthoriseCode(int timeoutSeconds, CallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(1, -1, "one-key login unavailable", "");
        }
    }
}
