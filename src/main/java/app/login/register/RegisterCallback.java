/*
 * Handles the server reply to a registration request. Both success and error first return silently
 * if LoginFlow reports the context invalid, and otherwise dismiss the presenter's progress. In
 * bind-only mode, success shows a toast, opens the login screen and closes the activity. Otherwise
 * the response data is decoded into a token model and stored through LoginManager2 after the old
 * login cache is cleared. A registration event is then tracked for non-guest accounts, and the
 * bind-phone screen opens before the activity closes.
 */
package app.login.register;

import android.content.Context;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TokenModel;

import java.util.LinkedHashMap;

import app.track.event.TrackEvent;
import login.auth.LoginManager2;
import login.auth.LoginNavigator;
import login.ui.base.ToastUtil;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.util.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCallback extends ResponseCallback {

    public final Context context;
    public final boolean isBindOnly;
    public final ToastUtil toaster;
    public final LoginNavigator listener;

    public RegisterCallback(LoginFlow presenter, Context context, boolean isBindOnly, ToastUtil toaster, LoginNavigator listener) {
        this.presenter = presenter;
        this.context = context;
        this.isBindOnly = isBindOnly;
        this.toaster = toaster;
        this.listener = listener;
    }

    public final LoginFlow presenter;

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // This check runs before any UI work, so toasts and navigation never run against a context
        // LoginFlow deems invalid.
        if (LoginFlow.isContextInvalid(context)) {
            return;
        }
        presenter.dismissProgress();
        if (isBindOnly) {
            toaster.showToastResId(context, R.string.talvavan_login_hint_regist_succ);
            if (listener != null) {
                listener.openLoginFragment(context);
            }
            presenter.closeActivity(context);
        } else {
            try {
                JSONObject obj = new JSONObject(response.body);
                // The data field is decoded first; the decoded text is parsed into the token model
                // and also saved as is next to it.
                String decodeData = AccountUtils.decodeData(obj.getString("data"));
                TokenModel data = AccountUtils.parseTokenModel(decodeData);
                // A null model shows the failure toast and returns before the cache is cleared, so
                // the previous login state stays intact.
                if (data == null) {
                    toaster.showToastResId(context, R.string.talvavan_login_hint_regist_fail);
                    return;
                }
                LoginManager2 manager = LoginManager2.getInstance();
                // The old login state is cleared before the new token is saved, so data from an
                // earlier session is not kept alongside the new one.
                manager.clearLoginCache(context);
                manager.saveToken(context, decodeData, data);
                toaster.showToastResId(context, R.string.talvavan_login_hint_regist_succ);
                // The registration event goes out only for non-guest accounts; this check runs
                // after the new token has been saved.
                if (!AccountUtils.isGuest()) {
                    // 上报注册方式
                    LinkedHashMap params = new LinkedHashMap();
                    params.put("$regist_way", "phone");
                    new TrackEvent(params, "$Regist").send();
                }
                if (listener != null) {
                    listener.openBindPhone(context, true);
                }
                presenter.closeActivity(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (LoginFlow.isContextInvalid(context)) {
            return;
        }
        presenter.dismissProgress();
        toaster.showToastResId(context, R.string.talvavan_login_hint_regist_fail);
    }
}
