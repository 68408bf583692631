package lib.module.login.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.SdkConfig;
import app.auth.task.FenroNiaTask;
import app.callback.LoginResultCallback;
import app.fenronia.sdk.listener.ClickAction;
import app.login.SdkCore;
import app.login.register.LoginFlow;
import app.util.AccountUtils;
import app.util.DeviceInfo;
import login.auth.LoginNavigator;
import sytarex.AuthCallback;
import sytarex.LoginConfig;

/**
 * One-key login UI helper: opens the one-key auth page of the core (SdkCore) and exchanges the
 * one-key token for a login; when one-key login is unavailable (or its token fails) the normal
 * login page opens instead.
 */
public class LoginHelper {

    /** Starts one-key login from the app's login entry; the navigator's main login page is the fallback. */
    public static void login(Context context, LoginNavigator navigator) {
        SdkCore core = SdkCore.getInstance();
        if (core.context == null || core.executor == null || SdkConfig.loginState.get() != 2) {
            // No one-key core, or init got no operator config (no carrier app ids and keys): the
            // login page opens at once.
            navigator.openLoginMain(context);
            return;
        }
        // Opening the auth page: its result goes to the login callback, not yet to the token one.
        SdkConfig.sytaRex = false;
        // This one object receives both the auth-page result and the token result.
        OneKeyCallback callback = new OneKeyCallback(context, navigator);
        core.loginCallback = callback;
        // A context that is not an Activity gives AuthCallback a null activity.
        core.tokenCallback = new AuthCallback(LoginConfig.getInstance(),
                context instanceof Activity ? (Activity) context : null, callback);
        // The CMCC page takes the operator app id and key of the fetched operator config.
        FenroNiaTask.getInstance().startOpenLoginAuth(core.executor, true,
                AccountUtils.getString(core.context, "cmccAppid", ""),
                AccountUtils.getString(core.context, "cmccAppkey", ""),
                DeviceInfo.getOperatorType(core.context), SystemClock.uptimeMillis(), System.currentTimeMillis());
    }

    public interface TokenCallback extends LoginConfig.LoginCallback {
        void onSuccess(String accessToken, String raw);

        void onFailure(String message);
    }

    /** A custom view's action on the one-key auth page. */
    public interface CustomViewClickAction extends ClickAction {
    }

    /**
     * Result of opening the auth page (1000 = shown, 1011 = closed by the user) and of the token
     * exchange; any failure opens the normal login page.
     */
    public static class OneKeyCallback implements TokenCallback, LoginResultCallback {
        public final Context context;
        public final LoginNavigator navigator;

        public OneKeyCallback(Context context, LoginNavigator navigator) {
            this.context = context;
            this.navigator = navigator;
        }

        @Override
        public void onResult(int code, String result) {
            // A shown page (1000) or a user close (1011) opens nothing more. Any other code,
            // including an unknown one, falls back to the login page.
            if (code != 1000 && code != 1011) {
                navigator.openLoginMain(context);
            }
        }

        @Override
        public void onSuccess(String accessToken, String raw) {
            // The token login needs a non-empty "data" field. An answer that is not JSON, or lacks
            // the field, counts as failure, and its raw text becomes the toast.
            String data;
            try {
                data = new JSONObject(raw).optString("data");
            } catch (JSONException e) {
                data = "";
            }
            if (TextUtils.isEmpty(data)) {
                onFailure(raw);
                return;
            }
            // A failure after this point is not routed back to the normal login page here.
            new LoginFlow().completeTokenLogin(context, data);
        }

        @Override
        public void onFailure(String message) {
            // The message may be a raw server answer. The toast shows before the login page opens.
            AccountUtils.showToast(context, message);
            navigator.openLoginMain(context);
        }
    }
}
