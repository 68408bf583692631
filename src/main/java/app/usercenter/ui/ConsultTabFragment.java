/*
 * A web tab that, on each resume, reloads its page and logs a login-success analytics event. It
 * does this when the user is logged in or needLoginRefresh is set, and then clears the flag.
 */
package app.usercenter.ui;

import com.umeng.analytics.MobclickAgent;

import app.ui2.WebBrowserFragment;
import login.auth.LoginManager2;

public final class ConsultTabFragment extends WebBrowserFragment {
    /**
     * When true, the next onResume reloads even if the user is logged out; onResume resets it to
     * false afterwards.
     */
    public boolean needLoginRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!this.needLoginRefresh) {
            LoginManager2 msgHandler = LoginManager2.getMsgHandler();
            if (!msgHandler.isLoggedIn()) {
                return;
            }
        }
        MobclickAgent.onEvent(getContext(), "ksx_v345_login_success", "登录成功人数咨询大师tab");
        this.webView.reload();
        this.needLoginRefresh = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
