package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.util.TarotPrefs;
import app.device.Logger;
import app.kit.module.common.base.App;
import app.pay.checkout.PayHelper;
import app.settings.Settings2;
import calravio.data.CalraVioManager;
import login.auth.LoginManager2;
import login.auth.LoginNavigatorImpl;
import oms.mmc.fortunetelling.measuringtools.liba_base.net.WebJsCallJava;
import sytarex.LoginConfig;

/** The manifest's KsxApplication starts and runs every step of onCreate. */
@RunWith(RobolectricTestRunner.class)
public class KsxApplicationTest {

    @Test
    public void applicationRunsEveryStartStep() {
        // Robolectric creates the manifest's application class, so onCreate has run before the
        // test body.
        assertTrue(RuntimeEnvironment.getApplication() instanceof KsxApplication);
        // the one app singleton
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        // Logging stays off.
        assertFalse(Logger.debug);
        // initLogin: navigator and the web bridge
        assertTrue(LoginManager2.getInstance().navigator instanceof LoginNavigatorImpl);
        assertTrue(Settings2.getInstance().listener instanceof WebJsCallJava);
        // initPay: logout clean-up hook
        assertTrue(PayHelper.listener instanceof LoginCallback);
        // initLoginConfig: the login screen styling from the app's resources
        LoginConfig config = LoginConfig.getInstance();
        // The accent colour comes from the app's resources.
        assertEquals(Color.parseColor("#E0454B"), config.accentColor);
        assertNotNull(config.backgroundDrawable);
        assertNotNull(config.backIcon);
        // initCalraVio: the store service credentials, sandbox off
        assertFalse(CalraVioManager.getInstance().enabled);
        assertEquals("YOUR_SERVICE_APP_ID", CalraVioManager.getInstance().appId);
        // TarotPrefs.init
        assertNotNull(TarotPrefs.sharedPreferences);
    }
}
