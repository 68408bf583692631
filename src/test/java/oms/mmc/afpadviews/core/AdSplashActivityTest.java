package oms.mmc.afpadviews.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.app.MMCApplication;

/** The splash-ad screen goes on to the main screen; MMCApplication is not this app's Application. */
@RunWith(RobolectricTestRunner.class)
public class AdSplashActivityTest {

    @Test
    public void withoutAnAdTheSplashOpensTheMainActivityOfAppProperties() {
        AdSplashActivity splash = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
        // Idles the main looper so the queued move to the main screen runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target is compared as a string, so this test does not load the main activity's
        // class.
        assertEquals("oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appConfigIsNullUnderAnotherApplication() {
        // The test runner's Application is not an MMCApplication, so no app config is found.
        assertNull(MMCApplication.getAppConfig(RuntimeEnvironment.getApplication()));
    }
}
