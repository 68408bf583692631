package app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import login.auth.LoginManager2;
import server.StubServer;
import server.Wait;
import server.routes.LoginRoutes;

/**
 * Third-party sign-in from the login page: every sign-in service is unavailable here and says so;
 * an account a test hands to the ShareSDK stand-in logs in through the server after binding a
 * phone. One-key login is unavailable, so the login entry is the normal login page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        ShareSDK.clearTestUsers();
        app = RuntimeEnvironment.getApplication();
        // Each test starts logged out; a cached login would let isLoggedIn pass without going
        // through the server.
        LoginManager2.getInstance().clearLoginCache(app);
    }

    /**
     * Builds the screen the app last asked to start and consumes that request. It fails if nothing
     * was asked. Idling the main looper runs the work posted while the screen is set up.
     */
    private LoginDisplayActivity startAsked() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was asked for", intent);
        LoginDisplayActivity activity = Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The login page is reached the way the app reaches it, and its checkbox is ticked before any
     * button is clicked.
     */
    private LoginDisplayActivity openLoginPage() {
        LoginManager2.getMsgHandler().loginActions.loginingAndListener(app);
        LoginDisplayActivity login = startAsked();
        ((CheckBox) login.findViewById(R.id.talvavan_quick_checkbox)).setChecked(true);
        return login;
    }

    @Test
    public void oneKeyIsUnavailableSoTheLoginEntryIsTheLoginPage() {
        LoginDisplayActivity login = openLoginPage();
        assertTrue(login.fragment instanceof QuickLoginFragment);
        assertTrue(login.findViewById(R.id.talvavan_login_quick_layout).isShown());
    }

    @Test
    public void eachThirdPartyButtonSaysItIsUnavailable() throws Exception {
        LoginDisplayActivity login = openLoginPage();
        int[] buttons = {R.id.talvavan_login_other_wx_btn, R.id.talvavan_login_other_qq_btn,
                R.id.talvavan_login_other_weibo_btn, R.id.talvavan_login_other_facebook_btn};
        for (int id : buttons) {
            // A toast left from the previous button would satisfy the wait and the assert, so each
            // button starts with none.
            ShadowToast.reset();
            assertTrue(login.findViewById(id).isShown());
            login.findViewById(id).performClick();
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.talvavan_login_hint_third_error), ShadowToast.getTextOfLatestToast());
        }
        // Google returns through an activity result; a cancelled result must leave the user logged
        // out.
        login.findViewById(R.id.talvavan_login_other_google_btn).performClick();
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        assertNotNull(google);
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager2.getInstance().isLoggedIn());
    }

    @Test
    public void aWechatUserBindsAPhoneThenLogsIn() throws Exception {
        HashMap<String, Object> res = new HashMap<>();
        res.put("unionid", "union-1");
        ShareSDK.setTestUser("Wechat", "wx-open-1", "Wei", "m", "", "wx-token", res);
        LoginDisplayActivity login = openLoginPage();
        login.findViewById(R.id.talvavan_login_other_wx_btn).performClick();
        // The bind screen is requested only after the third-party sign-in call reaches the server,
        // so the test waits for both.
        Wait.until(() -> !server.received("/auth/user/third").isEmpty() && shadowOf(app).peekNextStartedActivity() != null);

        LoginDisplayActivity bind = startAsked();
        assertTrue(bind.fragment instanceof BindPhoneFragment);
        ((EditText) bind.findViewById(R.id.talvavan_login_phone_number_et)).setText("13100000011");
        bind.findViewById(R.id.talvavan_login_code_btn).performClick();
        // The code is read from the server's record for this phone, so no fixed code is assumed.
        Wait.until(() -> LoginRoutes.lastCode(server, "13100000011") != null);
        ((EditText) bind.findViewById(R.id.talvavan_login_code_et)).setText(LoginRoutes.lastCode(server, "13100000011"));
        bind.findViewById(R.id.talvavan_login_confirm_btn).performClick();
        Wait.until(() -> LoginManager2.getInstance().isLoggedIn());
        assertEquals("13100000011", LoginManager2.getInstance().getUserInfo().getPhone());
        // The nickname comes from the ShareSDK test user and the phone from the bind step.
        assertEquals("Wei", LoginManager2.getInstance().getUserInfo().getNickName());
    }
}
