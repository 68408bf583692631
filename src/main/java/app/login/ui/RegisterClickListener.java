/*
 * Handles the register tap on the login screen. The click is logged to both analytics channels.
 * Unless the fragment hides its login button, the navigator, if present, opens account settings
 * and the host activity finishes.
 */
package app.login.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import analytics.auto.track.agent.ClickTracker;
import login.auth.LoginNavigator;

/**
 * 登陆界面,点击注册
 */
public class RegisterClickListener implements View.OnClickListener{
    public final LoginFragment fragment;

    public RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        MobclickAgent.onEvent(fragment.getActivity(), "plug_login_btn", "点击注册");
        if (!fragment.hideLoginButton) {

            LoginNavigator navigator = fragment.navigator;
            if(navigator != null){
                navigator.openAccountSettings(fragment.getActivity());
            }
            fragment.getActivity().finish();
        }
    }
}
