/*
 * Receives a boolean result from LoginManager2 for a MainActivity and reacts only when it is
 * false.
 */
package app.callback2;

import login.auth.LoginManager2;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity;

/**
 * 登录状态回调：登录失效时退出登录、提示并跳转登录页
 */
public final class LoginStatusListener implements LoginManager2.LoginCallback {

    public final MainActivity activity;

    public LoginStatusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(boolean z) {
        // A true result changes nothing. Logout is called before the toast and before the login
        // page opens.
        if (!z) {
            LoginManager2.getInstance().logout(activity);
            activity.showToast(activity.getString(R.string.ksx_login_outdate));
            LoginManager2 msgHandler = LoginManager2.getInstance();
            msgHandler.navigator.openLoginMain(activity);
        }
    }
}
