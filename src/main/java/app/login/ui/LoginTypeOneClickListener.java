/*
 * Throttled click handler that switches the login screen to another login method by asking the
 * shared login navigator to open the bind-phone screen with type 1.
 */
package app.login.ui;

import android.view.View;

import app.device.ThrottledClickListener;
import login.auth.LoginManager2;

/**
 * 登陆界面, 切换到其他登陆方式,点击事件
 */
public class LoginTypeOneClickListener extends ThrottledClickListener {

    public final LoginFragment fragment;
    public LoginTypeOneClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick(View v) {
        LoginManager2.getInstance().navigator.openBindPhoneActivity(fragment.getActivity(), 1);
    }
}
