/*
 * Runnable posted by SdkCore.dispatchTokenResult that turns an operator token result into a login
 * request or a failure. For code 1000 it reads the token from the JSON result and passes it to
 * LoginConfig.requestLoginToken. Any other code, or an exception on that path, calls onFailure on
 * the wrapped LoginHelper.TokenCallback and logs a fail event, and loginButton is made clickable
 * again afterwards.
 */
package app.login;

import com.umeng.analytics.MobclickAgent;

import app.callback.TokenCallback;
import app.device.Logger;
import lib.module.login.ui.helper.LoginHelper;
import sytarex.AuthCallback;
import sytarex.LoginConfig;

import org.json.JSONObject;

/**
 * 经营商登录结果分发器
 */
public class TokenResultTask implements Runnable {
    public final String result;
    public final int code;
    public final SdkCore mLoginSdk;

    public TokenResultTask(SdkCore SdkCore, int code, String result) {
        this.mLoginSdk = SdkCore;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.mLoginSdk.tokenCallback != null) {
            TokenCallback Callback = this.mLoginSdk.tokenCallback;
            int code = this.code;
            String result = this.result;
            // Requires tokenCallback to be an AuthCallback; any other type throws
            // ClassCastException.
            AuthCallback authCallback = (AuthCallback) Callback;
            if (code == 1000) {
                try {
                    MobclickAgent.onEvent(authCallback.activity, "fenronia_request_success", "成功拿到手机号");
                    // optString returns an empty string when the key is absent, so a result
                    // without a token still reaches requestLoginToken, while invalid JSON throws
                    // and takes the catch path.
                    String token = new JSONObject(result).optString("token");
                    LoginConfig.requestLoginToken(authCallback.config, authCallback.activity, token, authCallback.callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((LoginHelper.TokenCallback) authCallback.callback).onFailure("手机号获取失败");
                    MobclickAgent.onEvent(authCallback.activity, "fenronia_request_fail", result);
                }
            } else {
                MobclickAgent.onEvent(authCallback.activity, "fenronia_request_fail", result);
                // When Logger.debugEnabled is true, onFailure receives the raw result text;
                // otherwise it receives a fixed message.
                if (Logger.debugEnabled) {
                    ((LoginHelper.TokenCallback) authCallback.callback).onFailure(result);
                } else {
                    ((LoginHelper.TokenCallback) authCallback.callback).onFailure("手机号获取失败");
                }
            }
            this.mLoginSdk.loginButton.setClickable(true);
        }
    }
}
