/*
 * Default navigator. Most open methods start LoginDisplayActivity with a fragment class and an
 * optional argument Bundle, and the feature queries return fixed values. refreshToken posts the
 * refresh token to "/auth/token" and stores the decoded token through LoginManager2. The ForResult
 * variants build an Intent with createIntent so the caller can receive a result.
 */
package login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.http.TokenModel;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.login.ui.AccountSettingsFragment;
import app.login.ui.ForgetPasswordFragment;
import app.login.ui.LoginFragment;
import app.login.ui.PasswordLoginFragment;
import app.login.ui.PhoneBindFragment;
import app.login.ui.PrivacyFragment;
import app.login.ui.ProfileFragment;
import app.login.ui.QuickLoginFragment;
import app.login.ui.ResetPasswordFragment;
import app.login.ui.WebFragment;
import app.pay.order.PayApi;
import app.util.AccountUtils;
import app.util2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNavigatorImpl implements LoginNavigator {
    public ArrayMap<String, String> cache = new ArrayMap<>();

    @Override
    public String getAccountTag(Context context) {
        return "";
    }

    @Override
    public void onPrepare(Activity activity) {
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public void openBindPhone(Context context, boolean isRegister) {
        Bundle args = new Bundle();
        args.putBoolean("ext_data", isRegister);
        LoginDisplayActivity.startQuietly(context, ProfileFragment.class, args);
    }

    @Override
    public void openBindPhoneForResult(Context context, boolean isRegister, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean("ext_data", isRegister);
        // Waiting for a result needs an Activity; other contexts fall back to a plain start, and
        // requestCode then has no effect.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = LoginDisplayActivity.createIntent(activity, PhoneBindFragment.class, args);
            try {
                // Exceptions from the launch are swallowed, so a failed start leaves the caller
                // with neither a result nor an error.
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                // Ignore
            }
        } else {
            LoginDisplayActivity.startQuietly(context, PhoneBindFragment.class, args);
        }
    }

    @Override
    public String getLoginType() {
        return "1";
    }

    @Override
    public void openLoginMain(Context context) {
        LoginDisplayActivity.start(context, QuickLoginFragment.class);
    }

    @Override
    public boolean isSupportThirdLogin(Context context) {
        return true;
    }

    @Override
    public void openLoginFragment(Context context) {
        Bundle args = new Bundle();
        args.putBoolean("display_fragment_is_login", true);
        LoginDisplayActivity.startQuietly(context, LoginFragment.class, args);
    }

    @Override
    public void openRegister(Context context) {
        // This method opens ResetPasswordFragment, while openForgetPassword opens
        // PasswordLoginFragment and openResetPassword opens ForgetPasswordFragment; check the
        // class passed, not the method name, when changing a screen.
        LoginDisplayActivity.start(context, ResetPasswordFragment.class);
    }

    @Override
    public void openForgetPassword(Context context) {
        LoginDisplayActivity.start(context, PasswordLoginFragment.class);
    }

    @Override
    public void openResetPassword(Context context) {
        LoginDisplayActivity.start(context, ForgetPasswordFragment.class);
    }

    @Override
    public boolean isPhoneLoginEnabled(Context context) {
        // In this implementation phone login is off and email login is on.
        return false;
    }

    @Override
    public boolean isEmailLoginEnabled(Context context) {
        return true;
    }

    @Override
    public void showCustomerService(Context context) {
        Toast.makeText(context, "打开客服", Toast.LENGTH_LONG).show();
    }

    @Override
    public void openBindPhoneActivity(Activity activity, int requestCode) {
        // Both bind-phone entry points here open PrivacyFragment with no arguments.
        LoginDisplayActivity.start(activity, PrivacyFragment.class);
    }

    @Override
    public void openBindPhoneSettings(Context context) {
        LoginDisplayActivity.start(context, PrivacyFragment.class);
    }

    @Override
    public boolean isDebugMode(Context context) {
        return false;
    }

    @Override
    public void openWebForResult(Activity activity, String url, int requestCode) {
        Bundle extras = new Bundle();
        // WebFragment receives the URL as the "ext_uri" string argument; launch failures are
        // swallowed as in openBindPhoneForResult.
        extras.putString("ext_uri", url);
        Intent intent = LoginDisplayActivity.createIntent(activity, WebFragment.class, extras);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void showWebToast(Context context, String url) {
        Toast.makeText(context, "打开网页", Toast.LENGTH_LONG).show();
    }

    @Override
    public void refreshToken(Context context, String accessToken, String refreshToken, LoginManager2.LoginCallback callback) {

        // The callback is skipped when the context is already destroyed, so callers may never
        // hear back.
        ResponseCallback handler = new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                // This check comes before parsing, so nothing is saved for a destroyed context.
                if (AppUtils.isContextDestroyed(context)) {
                    return;
                }

                try {
                    // The body is JSON whose "data" string is encoded; a missing field makes
                    // getString throw JSONException, which reaches the catch and reports false.
                    JSONObject json = new JSONObject(response.body);
                    String responseData = json.getString("data");
                    // saveToken stores this decoded text, not the raw field, which matches what
                    // init parses at the next start.
                    responseData = AccountUtils.decodeData(responseData);

                    TokenModel tokenModel = AccountUtils.parseToken(responseData);
                    // A null parse result counts as failure and leaves the stored token unchanged.
                    if (tokenModel != null) {
                        LoginManager2.getInstance().saveToken(context, responseData, tokenModel);
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                // Network or server errors report false without touching the saved token.
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        };

        // "/auth/token" appears twice, once in the URL and once as the path given to
        // buildHmacHeaders with the API host and request method, so both must change together.
        PostRequest<String> request = new PostRequest<>(PayApi.buildUrl("/auth/token"));
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), "/auth/token"));
        // The current access token goes in a header and the refresh token as a request parameter.
        request.headers("access_token", accessToken);
        request.params("refresh_token", refreshToken);

        // The request runs asynchronously, and its results arrive only through handler.
        request.execute(handler);
    }

    @Override
    public void onLogout(Context context) {
    }

    @Override
    public void openAccountSettings(Context context) {
        LoginDisplayActivity.start(context, AccountSettingsFragment.class);
    }
}
