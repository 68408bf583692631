/*
 * Receives the outcome of a Facebook login and routes it. A success passes the access token to the
 * helper's profile fetch. A cancel or an error shows a message and reports a null user to the
 * helper's callback.
 */
package app.login.register;

import com.velviria.talvavan.login.R;
import login.ui.base.ToastUtil;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final FacebookLoginHelper helper;

    public FacebookLoginCallback(FacebookLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The helper's Graph request, not this class, builds the user record and notifies the
        // callback.
        helper.fetchProfile(result.getAccessToken());
    }

    @Override
    public void onCancel() {
        finish(R.string.talvavan_login_hint_third_cancel);
    }

    @Override
    public void onError(FacebookException error) {
        finish(R.string.talvavan_login_hint_third_error);
    }

    /** Tells the user and hands "no user" to the login page, like the other sign-ins. */
    private void finish(int message) {
        if (helper.activity != null) {
            ToastUtil.getInstance().showToastResId(helper.activity, message);
        }
        if (helper.callback != null) {
            helper.callback.loginByThirdParty(null);
        }
    }
}
