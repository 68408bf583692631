/*
 * Turns the token-exchange reply into a result for the login callback, which must be a
 * LoginHelper.TokenCallback because every path casts it. On success it reads data.access_token
 * from the body and passes the token along with the raw body. A missing token, malformed JSON or
 * an error reply is reported as a failure, and each outcome also logs an analytics event.
 */
package sytarex;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import app.util.AccountUtils;
import lib.module.login.ui.helper.LoginHelper;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequestCallback extends ResponseCallback {
    public final LoginConfig.LoginCallback callback;
    public final Activity activity;

    public TokenRequestCallback(final LoginConfig config, LoginConfig.LoginCallback callback, Activity
            activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        try {
            JSONObject object = new JSONObject(response.body);
            // The data field is parsed as JSON a second time; if it is absent, the empty string
            // fails to parse and ends in the JSONException branch, while a missing access_token
            // gives an empty string.
            String accessToken = new JSONObject(object.optString("data")).optString("access_token");
            if (TextUtils.isEmpty(accessToken)) {
                ((LoginHelper.TokenCallback) callback).onFailure("获取手机信息出错");
                MobclickAgent.onEvent(activity, "fenronia_request_fail", "获取token出错");
                return;
            }
            ((LoginHelper.TokenCallback) callback).onSuccess(accessToken, response.body);
            MobclickAgent.onEvent(activity, "fenronia_request_success", "成功拿到token，登录成功");
        } catch (JSONException e) {
            e.printStackTrace();
            ((LoginHelper.TokenCallback) callback).onFailure("获取手机信息出错");
            MobclickAgent.onEvent(activity, "fenronia_request_fail", "获取token出错");
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // The error message is parsed from the response twice, once for the event and once for the
        // callback.
        MobclickAgent.onEvent(activity, "fenronia_request_fail", AccountUtils.parse
                (response).message);
        ((LoginHelper.TokenCallback) callback).onFailure(AccountUtils.parse(response).message);
    }
}
