package oms.mmc.liba_login.http;

import android.content.Context;

import app.login.register.LoginFlow;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import oms.mmc.liba_login.model.UserInfo;

/** Account requests of the older screens, made through the login module's flow. */
public class AccountApi {
    public interface UserInfoCallback {
        /** The reloaded user, or null when it could not be loaded. */
        void onUserInfo(UserInfo userInfo);
    }

    private AccountApi() {
    }

    public static AccountApi getInstance(Context context) {
        // Each call returns a new instance; the context is not kept.
        return new AccountApi();
    }

    public void loadUserInfo(Context context, final UserInfoCallback callback) {
        new LoginFlow().fetchUserInfo(context, new LoginFlow.LoginInfoListener() {
            @Override
            public void onUserInfo(TalvavanUserInFo userInfo) {
                // A null user from the flow reaches the callback as null and is never wrapped.
                callback.onUserInfo(userInfo == null ? null : new UserInfo(userInfo));
            }
        });
    }
}
