package lib.module.login.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.SdkConfig;
import app.auth.task.OperatorInfoCallback;
import app.auth.task.ResultDispatcher;
import app.login.SdkCore;
import app.login.ui.QuickLoginFragment;
import app.usercenter.ui.MineFragment;
import login.auth.LoginManager2;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity;
import server.StubServer;
import server.Wait;

/**
 * One-key login as the app starts it (the Mine tab's login header) falls back to the login page:
 * at once while init got no operator config, and after the carrier's answer when it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private MainActivity main;

    @Before
    public void setUp() {
        StubServer.start().reset();
        LoginManager2.getInstance().clearLoginCache(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_wd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start asked for are not part of these tests
        }
    }

    @After
    public void tearDown() {
        SdkConfig.loginState.set(0);
        SdkConfig.authState.set(0);
    }

    private void tapLoginHeader() {
        main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView()
                .findViewById(R.id.vUserInfoBg).performClick();
    }

    private static void assertLoginPage(Intent next) {
        assertEquals(LoginDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(QuickLoginFragment.class, next.getSerializableExtra("display_fragment_clazz"));
    }

    @Test
    public void withoutOperatorConfigTheLoginPageOpensAtOnce() throws Exception {
        // LoginSdk.init at start asked for the operator config; no server for it exists.
        Wait.until(() -> SdkConfig.loginState.get() == 0 && ResultDispatcher.getInstance().initListener != null);
        tapLoginHeader();
        assertLoginPage(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withOperatorConfigTheCarrierAnswersUnavailableAndTheLoginPageOpens() throws Exception {
        JSONObject data = new JSONObject().put("appId", "app-1");
        for (String op : new String[]{"cmcc", "cucc", "ctcc"}) {
            data.put(op + "Appid", op + "-id").put(op + "Appkey", op + "-key");
        }
        String reply = new JSONObject().put("retCode", "0").put("data", data).toString();
        // The config reply is handed over on the core's thread, after the start's own init request.
        SdkCore.getInstance().executor.submit(() -> new OperatorInfoCallback(ResultDispatcher.getInstance(), 1,
                SystemClock.uptimeMillis(), 4000).onResponse(reply)).get();
        assertEquals(2, SdkConfig.loginState.get());

        tapLoginHeader();
        // The answer comes back from the core's thread (the CMCC stand-in), not at once.
        assertNull(shadowOf(main).peekNextStartedActivity());
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertLoginPage(shadowOf(main).getNextStartedActivity());
        assertNull("the core delivered its login result", SdkCore.getInstance().loginCallback);
        assertTrue(SdkConfig.canStartAuth.get());
    }

    @Test
    public void anOperatorConfigWithTwoTimeoutsStillEndsInitAndOpensTheLoginPage() throws Exception {
        JSONObject data = new JSONObject().put("appId", "app-1").put("sto", "5,4");
        for (String op : new String[]{"cmcc", "cucc", "ctcc"}) {
            data.put(op + "Appid", op + "-id").put(op + "Appkey", op + "-key");
        }
        String reply = new JSONObject().put("retCode", "0").put("data", data).toString();
        SdkCore.getInstance().executor.submit(() -> new OperatorInfoCallback(ResultDispatcher.getInstance(), 1,
                SystemClock.uptimeMillis(), 4000).onResponse(reply)).get();
        assertEquals(2, SdkConfig.loginState.get());

        tapLoginHeader();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertLoginPage(shadowOf(main).getNextStartedActivity());
    }
}
