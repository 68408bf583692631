package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ad.splash.listener.SplashLoadListener;
import ad.talvavan.com.lib.MMCAdSplashActivity;
import app.util2.AppUtils;

/** The launch screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void opensMainActivityAndFinishes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("OpenSplashAd"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void valueOneOpensSplashAdThenMainActivity() {
        // the cached online parameters (what ParameterManager.fetch stores)
        AppUtils.putUpdateData(RuntimeEnvironment.getApplication(), "onlineData", "{\"ksx_is_open_welcome_ad\":\"1\"}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(MMCAdSplashActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(10010, forResult.requestCode);
        assertFalse(welcome.isFinishing());

        // no ad proportion configured: the splash picks no ad and answers 1010 after a second
        Activity splash = Robolectric.buildActivity(MMCAdSplashActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(1010, shadowOf(splash).getResultCode());

        shadowOf(welcome).receiveResult(forResult.intent, 1010, null);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("OpenSplashAd", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void pangleSplashWithoutAdReturnsCanceledAndMainOpensWithoutExtra() {
        AppUtils.putUpdateData(RuntimeEnvironment.getApplication(), "onlineData",
                "{\"ksx_is_open_welcome_ad\":\"1\",\"mmcAdViewV2\":\"{\\\"showProportion\\\":\\\"0:0:101\\\",\\\"logo_bottom\\\":\\\"\\\"}\"}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(welcome).getNextStartedActivityForResult();
        Activity splash = Robolectric.buildActivity(MMCAdSplashActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the Pangle stand-in reports no ad
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).getResultCode());

        shadowOf(welcome).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("OpenSplashAd", false));
    }

    @Test
    public void pangleSplashLoadedWithoutAnAdClosesCanceled() {
        AppUtils.putUpdateData(RuntimeEnvironment.getApplication(), "onlineData",
                "{\"ksx_is_open_welcome_ad\":\"1\",\"mmcAdViewV2\":\"{\\\"showProportion\\\":\\\"0:0:101\\\",\\\"logo_bottom\\\":\\\"\\\"}\"}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(welcome).getNextStartedActivityForResult();
        // the SDK answers a load that carries no ad before the stand-in's own error is delivered
        MMCAdSplashActivity splash = Robolectric.buildActivity(MMCAdSplashActivity.class, forResult.intent).create().start().resume().get();
        new SplashLoadListener(splash).onSplashAdLoad(null);
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).getResultCode());
    }
}
