package lib.module.login.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.SdkCore;
import app.login.ui.QuickLoginFragment;
import app.usercenter.ui.MineFragment;
import login.auth.LoginManager2;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity;
import server.StubServer;
import server.Wait;

/**
 * One-key login as the app starts it (the Mine tab's login header): the one-key core has no
 * operator config and no carrier here, so its answer opens the normal login page.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void oneKeyLoginFromTheMineTabFallsBackToTheLoginPage() throws Exception {
        StubServer.start().reset();
        LoginManager2.getInstance().clearLoginCache(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_wd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start asked for are not part of this test
        }

        main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView()
                .findViewById(R.id.vUserInfoBg).performClick();
        // The answer comes back from the core's thread, not at once.
        assertNull(shadowOf(main).peekNextStartedActivity());
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(QuickLoginFragment.class, next.getSerializableExtra("display_fragment_clazz"));
        assertNull("the core delivered its login result", SdkCore.getInstance().loginCallback);
    }
}
