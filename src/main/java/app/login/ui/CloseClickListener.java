/*
 * Handles the close tap on the login screen. It logs the click to both analytics channels, then
 * lets the fragment's navigator log out and prepare again if one is set. It then finishes the host
 * activity, even when there is no navigator.
 */
package app.login.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import analytics.auto.track.agent.ClickTracker;
import login.auth.LoginNavigator;

/**
 * 登陆界面,点击关闭
 */
public class CloseClickListener implements View.OnClickListener{
    public final LoginFragment fragment;

    public CloseClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        MobclickAgent.onEvent(fragment.getActivity(), "plug_login_btn", "点击关闭");
        LoginNavigator navigator = fragment.navigator;
        if (null != navigator) {
            navigator.onLogout(fragment.getActivity());
            navigator.onPrepare(fragment.getActivity());
        }
        fragment.getActivity().finish();
    }
}
