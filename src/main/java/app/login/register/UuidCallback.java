/*
 * Handles the answer to the uuid request started by LoginFlow.requestUuid. It pulls the uuid out
 * of the nested data JSON and passes it to codeCallback, which in LoginFlow is a CaptchaListener
 * that fetches the captcha image. An empty or unreadable uuid shows a network-fail toast instead.
 * Errors toast the parsed message, and both outcomes close the progress dialog first.
 */
package app.login.register;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.R;

import app.util.AccountUtils;
import login.ui.base.ToastUtil;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;
import app.sdk.base.callback.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UuidCallback extends ResponseCallback {
    public final LoginFlow loginFlow;
    public final Context context;
    public final ToastUtil toaster;
    public final ValueCallback codeCallback;

    public UuidCallback(LoginFlow loginFlow, Context context, ToastUtil toaster, ValueCallback codeCallback) {
        this.loginFlow = loginFlow;
        this.context = context;
        this.toaster = toaster;
        this.codeCallback = codeCallback;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(context)) {
            loginFlow.dismissProgress();
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(response.body);
                // A body without data throws straight to the outer catch, where nothing is shown.
                String data = jsonObject.getString("data");
                String uuid = null;

                // data is itself JSON. A parse failure is logged and leaves uuid null, which falls
                // to the toast below. For example, data "{}" throws a JSONException on getString
                // and so ends in the toast.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        uuid = (new JSONObject(data)).getString("uuid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(uuid)) {
                    toaster.showToastResId(context, R.string.talvavan_login_hint_net_fail);
                } else {
                    codeCallback.onValue(uuid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(context)) {
            loginFlow.dismissProgress();
            ApiResult result = AccountUtils.parseResult(response);
            toaster.showToast(context, result.message);
        }
    }
}
