// Stand-in for the China Mobile (CMCC) one-key auth SDK entry: no carrier gateway here, so every token request answers that one-key login is unavailable.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    public AuthThemeConfig themeConfig;
    public long overTime = 8000L;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        this.themeConfig = config;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** Opens no authorisation page: answers at once that one-key login is unavailable. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answerUnavailable(listener);
    }

    /** The number check answers the same way: no carrier gateway. */
    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        answerUnavailable(listener);
    }

    /**
     * Does nothing here; the real SDK closes its authorisation page.
     */
    public void quitAuthActivity() {
    }

    private static void answerUnavailable(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", 200010);
            result.put("desc", "one-key login unavailable");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(0, result);
    }
}
