/*
 * Holds the process-wide login state: a lazily created singleton keeps the token, user info,
 * navigator and a temp directory. init restores the token and the user from the
 * "talvavan_login_db_we_new" preferences and resets the temp directory. saveToken and saveUserInfo
 * update memory together with storage, while logout broadcasts, tracks and then wipes both. The
 * validity checks require both objects plus a token age limit, and LoginActions routes login and
 * profile requests to the navigator.
 */
package login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import app.login.api.LoginApi;
import app.track.Tracker;
import app.track.event.TrackEvent;
import app.util.AccountUtils;
import lib.module.login.ui.helper.LoginHelper;

import java.io.File;
import java.util.LinkedHashMap;

public class LoginManager2 {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    public static volatile LoginManager2 instance;

    /**
     * token model
     */
    public TokenModel tokenModel;

    /**
     * 用户数据
     */
    public TalvavanUserInFo userInfo;

    /**
     * 登录页面总跳转入口
     */
    public LoginNavigator navigator;

    /**
     * 临时文件目录
     */
    public File cacheDir;

    /**
     * Login entry points the pages call under several names; each opens the navigator's page.
     */
    public final LoginActions loginActions = new LoginActions();
    public final LoginActions loginListener = loginActions;
    public final LoginActions loginCallback = loginActions;

    public static LoginManager2 getMsgHandler() {
        return getInstance();
    }

    /**
     * Checks once without the lock, then again inside it, so two threads racing on the first call
     * still create only one instance.
     */
    public static LoginManager2 getInstance() {
        if (instance == null) {
            synchronized (LoginManager2.class) {
                if (instance == null) {
                    instance = new LoginManager2();
                }
            }
        }
        return instance;
    }


    public void init(Context context, boolean isPushCollect) {
        // Assigned to a static field of LoginApi, so the flag applies to every later LoginApi use.
        LoginApi.pushCollected = isPushCollect;

        SharedPreferences sharedPreferences = context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE);
        // The empty default means no saved token; tokenModel then stays null and isLoggedIn
        // returns false.
        String tokenStr = sharedPreferences.getString("talvavan_login_login_key", "");

        if (!TextUtils.isEmpty(tokenStr)) {
            tokenModel = AccountUtils.parseToken(tokenStr);
        }
        String userInfoStr = getSavedUserJson(context);
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = AccountUtils.parseUserInfo(userInfoStr);
        }

        // getExternalFilesDir can return null when storage is unavailable, and File then resolves
        // "talvavan_login" as a relative path.
        File externalFileDir = context.getExternalFilesDir(null);
        cacheDir = new File(externalFileDir, "talvavan_login");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else { // 已存在则清空其中的文件
            // listFiles returns null on an I/O error; subdirectories that are not empty are not
            // removed.
            File[] files = cacheDir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isLoggedIn() {
        // Both objects are required, so a saved token without saved user info still counts as
        // logged out.
        return this.tokenModel != null && this.userInfo != null;
    }

    /**
     * @return token是否有效
     */
    public boolean isTokenValid() {
        if (tokenModel != null) {
            // 提前一小时视为过期
            long expireTime = tokenModel.getExpireTime() * 1000L;
            // getExpireTime is treated as seconds and getLoginTime as epoch milliseconds. For
            // example, 7200 s gives 7,200,000 - 3,600,000 = 3,600,000 ms, so the token stays valid
            // until one hour after login. An expiry below 3600 s makes it invalid at once.
            long futureTime = expireTime - 1 * 60 * 60 * 1000L;
            long time = tokenModel.getLoginTime();
            time = System.currentTimeMillis() - time;
            return time <= futureTime;
        }
        return false;
    }

    /**
     * 如果Token是有效的，那么，登录也就是有效的
     */
    public boolean isSessionValid() {
        return isLoggedIn() && isTokenValid();
    }

    public String getPhoneNumber() {
        // Returns the phone only for a valid session and a phone that AccountUtils does not
        // reject; otherwise it returns null.
        if (isSessionValid()) {
            String phone = userInfo.getPhone();
            if (!AccountUtils.isInvalidPhone(phone)) {
                return phone;
            }
        }
        return null;
    }

    public String getSavedUserJson(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE);
        // Reads the same preferences file as the token; when no user was saved it returns an empty
        // string, which init treats as absent.
        return sharedPreferences.getString("talvavan_login_login_user_key", "");
    }

    public String getAccessToken() {
        // Returns null when no token is loaded; logout's isEmpty check treats this like an empty
        // token.
        return tokenModel != null ? tokenModel.getAccessToken() : null;
    }

    public String getToken() {
        return getAccessToken();
    }

    public LoginNavigator getNavigator() {
        return navigator;
    }

    public TalvavanUserInFo getUserInfo() {
        return userInfo;
    }

    /**
     * Starts one-key login, which falls back to the login page; editUserInfo opens the profile page.
     * Both go through the navigator set at start-up.
     */
    public class LoginActions {
        public void loginingAndListener(Context context) {
            if (navigator != null) {
                // Does nothing until setNavigator has been called.
                LoginHelper.login(context, navigator);
            }
        }

        public void goLogin(Context context) {
            loginingAndListener(context);
        }

        public void startLogin(Context context) {
            loginingAndListener(context);
        }

        public void editUserInfo(Activity activity, boolean isRegister) {
            if (navigator != null) {
                navigator.openBindPhone(activity, isRegister);
            }
        }
    }

    public interface LoginCallback {
        void onResult(boolean success);
    }

    public void logout(Context context) {
        // The broadcast and the tracking event happen only when a token exists, but the cache is
        // cleared in every case.
        if (!TextUtils.isEmpty(getInstance().getAccessToken())) {
            Intent intent = new Intent();
            intent.setAction("mmc.talvavan.login.action");
            intent.putExtra("talvavan_login_pkg", context.getPackageName());
            // Type 2 marks a logout in the "mmc.talvavan.login.action" broadcast.
            intent.putExtra("talvavan_login_type", 2);
            context.sendBroadcast(intent);

            boolean isYinQu = AccountUtils.isTrackingDisabled();
            if (!isYinQu) {
                Tracker.getInstance();
                LinkedHashMap map = new LinkedHashMap<>();
                // The logout event is sent with an empty property map.
                new TrackEvent(map, "$Logout").send();
            }
        }
        getInstance().clearLoginCache(context);
    }

    public void setNavigator(LoginNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * saveDefault is the raw token string written under the same key that init reads back and
     * parses. A null model stores nothing. commit writes synchronously before the in-memory model
     * changes.
     */
    public void saveToken(Context context, String saveDefault, TokenModel model) {
        synchronized (this) {
            if (model != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("talvavan_login_login_key", saveDefault).commit();
                tokenModel = model;
            }
        }
    }

    /**
     * 保存用户信息
     *
     * @param context  保存上下文
     * @param saveJson 保存json
     * @param userInfo 用户信息
     */
    public void saveUserInfo(Context context, String saveJson, TalvavanUserInFo userInfo) {
        // Locks on the manager like saveToken does, so token and user writes from different
        // threads do not interleave.
        synchronized (this) {
            if (userInfo != null) {
                AccountUtils.saveUserJson(context, saveJson);
                this.userInfo = userInfo;
            }
        }
    }

    public void clearLoginCache(Context context) {
        tokenModel = null;
        userInfo = null;
        SharedPreferences prefs = context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE);
        // clear wipes the whole preferences file, including the saved user JSON, so the next init
        // restores nothing.
        prefs.edit().clear().commit();
    }

}
