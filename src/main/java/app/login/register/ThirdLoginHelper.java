/*
 * Runs a third-party login through ShareSDK and reports the result. authorizePlatform stores the
 * callback, removes any existing authorization and asks the platform for the user's profile with
 * this object as listener. ShareSDK then calls onComplete, onCancel or onError. onComplete turns
 * the platform's stored data into a ThirdUserInFo and passes it on; cancel and error pass null
 * instead. When a context is set, cancel and error also show a toast and drop the cached account.
 */
package app.login.register;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import app.login.ui.LoginFragment;
import login.ui.base.ToastUtil;
import app.share.ShareSdkHelper;

import java.util.HashMap;

/**
 * 第三方登录
 */
public class ThirdLoginHelper implements PlatformActionListener {

    /**
     * Read only by onCancel and onError. authorizePlatform does not set it; of the methods here,
     * only authorizeSinaWeibo does.
     */
    public Context context;

    public void authorizeSinaWeibo(Context context, ThirdLoginCallback callback) {
        this.context = context;
        authorizePlatform(context, SinaWeibo.NAME, callback);
    }

    /**
     * Shared by all three listener methods; each authorize call replaces it, so only the latest
     * caller receives results.
     */
    public ThirdLoginCallback callback;

    public interface ThirdLoginCallback {
        void loginByThirdParty(ThirdUserInFo thirdUserInfo);
    }

    public void authorizePlatform(Context context, String platformName, ThirdLoginCallback callback) {
        this.callback = callback;
        ShareSdkHelper.init(context);
        Platform platform = ShareSDK.getPlatform(platformName);
        // An authorization that is still valid is removed first, so each login starts without the
        // previous account's authorization.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        // Passing null asks for the authorized user's own profile. The result arrives later
        // through one of the listener methods below.
        platform.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // context is set by the login page or by authorizeSinaWeibo; without it no toast shows
        // and the cached account is kept.
        if (context != null) {
            ToastUtil.getInstance().showToastResId(context, R.string.talvavan_login_hint_third_cancel);
            platform.removeAccount(true);
        }
        if (this.callback != null) {
            // The callback must be a LoginFragment; any other ThirdLoginCallback implementation
            // makes this cast throw ClassCastException.
            final LoginFragment linghitbasefragment = (LoginFragment) this.callback;
            // Passing null tells the fragment that the login produced no user.
            linghitbasefragment.loginByThirdParty(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // No toast or account removal happens here. The result map supplies only the optional
        // unionid.
        ThirdUserInFo ui = buildUserInfo(platform, res);
        if (this.callback != null) {
            final LoginFragment linghitbasefragment = (LoginFragment) this.callback;
            linghitbasefragment.loginByThirdParty(ui);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (context != null) {
            ToastUtil.getInstance().showToastResId(context, R.string.talvavan_login_hint_third_error);
            platform.removeAccount(true);
        }
        if (this.callback != null) {
            final LoginFragment linghitbasefragment = (LoginFragment) this.callback;
            linghitbasefragment.loginByThirdParty(null);
        }
    }

    /**
     * 构建第三方用户信息
     */
    public final ThirdUserInFo buildUserInfo(Platform plat,
                                             HashMap<String, Object> res) {
        // Profile fields are read from the platform's PlatformDb rather than from the result map.
        PlatformDb pdb = plat.getDb();
        String token = pdb.getToken();
        String openid = pdb.getUserId();
        String nickname = pdb.getUserName();
        String gender = pdb.getUserGender();
        String userIcon = pdb.getUserIcon();

        ThirdUserInFo ui = new ThirdUserInFo();
        // Platform codes are WeChat 1, QQ 2 and Sina Weibo 3; for any other platform the code is
        // never set.
        if (plat.getName().equals(Wechat.NAME)) {
            ui.setPlatform(1);
        } else if (plat.getName().equals(QQ.NAME)) {
            ui.setPlatform(2);
        } else if (plat.getName().equals(SinaWeibo.NAME)) {
            ui.setPlatform(3);
        }
        ui.setToken(token);
        ui.setOpenid(openid);
        ui.setNickName(nickname);
        // Only the exact string "m" maps to "1"; anything else, including null, maps to "0".
        ui.setGender("m".equals(gender) ? "1" : "0");
        ui.setAvatar(userIcon);

        // The unionid is copied only when the result map contains that key; otherwise it stays
        // unset.
        if (res.containsKey("unionid")) {
            String unionid = (String) res.get("unionid");
            ui.setUnionid(unionid);
        }

        return ui;
    }
}
