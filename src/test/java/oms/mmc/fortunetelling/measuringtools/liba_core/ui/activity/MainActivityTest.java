package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.usercenter.ui.MineFragment;
import app.usercenter.ui.QuestionFragment;
import app.usercenter.ui.StoreFragment;
import login.auth.LoginManager2;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.fragment.KsxFragment;
import server.StubServer;

/** The main screen, its four tabs, its start-up calls and the double Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void waitFor(StubServer server, String path) throws Exception {
        for (int i = 0; i < 100 && server.received(path).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName(), fragment);
        assertTrue(type.getSimpleName() + " shown", fragment.isAdded() && !fragment.isHidden());
    }

    @Test
    public void tabsOpenTheirFragmentsAndStartUpCallsReachTheServer() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        server.table("reports").add(new JSONObject().put("id", "r1").put("report_id", "r1").put("name", "张三").put("version", 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, KsxFragment.class);

        main.findViewById(R.id.rb_ww).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, QuestionFragment.class);
        main.findViewById(R.id.rb_qc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, StoreFragment.class);
        main.findViewById(R.id.rb_wd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MineFragment.class);
        main.findViewById(R.id.rb_sx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, KsxFragment.class);

        // the home report list was asked of the stand-in server (the online parameters may come
        // from OkGo's cache of an earlier start in this JVM)
        waitFor(server, "/hands/report/lst");
        assertFalse(server.received("/hands/report/lst").isEmpty());
    }

    @Test
    public void aRegisterBroadcastWhileSignedOutShowsTheMessage() {
        LoginManager2.getInstance().clearLoginCache(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new Intent("mmc.talvavan.login.action").setPackage(main.getPackageName())
                .putExtra("talvavan_login_pkg", main.getPackageName()).putExtra("talvavan_login_type", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.ksx_register_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
