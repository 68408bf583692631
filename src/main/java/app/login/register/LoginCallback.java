/*
 * Handles the answer to a password or quick login request. On success the token in the body's data
 * field goes to LoginFlow.completeTokenLogin, which stores it and loads the user. Two analytics
 * events then record the login way and the success. On error, code 304025 opens WorkOrderFragment
 * and any other code shows the parsed message.
 */
package app.login.register;

import android.content.Context;

import com.velviria.talvavan.login.ui.LoginDisplayActivity;
import com.umeng.analytics.MobclickAgent;

import app.login.ui.WorkOrderFragment;
import app.util.AccountUtils;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;

import org.json.JSONObject;

public class LoginCallback extends ResponseCallback {
    public final LoginFlow loginFlow;
    public final Context context;
    public final boolean quickLogin;

    public LoginCallback(LoginFlow loginFlow, Context context, boolean quickLogin) {
        this.loginFlow = loginFlow;
        this.context = context;
        this.quickLogin = quickLogin;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!loginFlow.isContextInvalid(context)) {
            loginFlow.dismissProgress();

            try {
                JSONObject jsonObject = new JSONObject(response.body);
                // A body without data, or with bad JSON, is only logged, and the analytics events
                // below are still sent.
                loginFlow.completeTokenLogin(context, jsonObject.getString("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String event;
            // quickLogin only chooses which of the two fixed labels is sent as the login way.
            if (this.quickLogin) {
                event = "快捷登录";
            } else {
                event = "账号登录";
            }

            MobclickAgent.onEvent(this.context, "plug_login_way", event);
            MobclickAgent.onEvent(this.context, "plug_login_success");
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(context)) {
            loginFlow.dismissProgress();
            ApiResult result = AccountUtils.parseResult(response);
            if (result.code == 304025) {
                LoginDisplayActivity.start(context, WorkOrderFragment.class);
            } else {
                AccountUtils.showError(context, result.message);
            }
        }
    }
}
