package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.util2.AppUtils;
import server.FileProviderReset;
import server.StubServer;
import server.routes.InfraRoutes;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    StubServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // Both singletons are dropped so each test starts with a fresh manager and helper and no
        // dialog from an earlier test.
        UpdateManager.instance = null;
        UpdateHelper.instance = null;
        // The version answer is cached for two hours under the app version: start each test without it.
        com.lzy.okgo.db.CacheManager.getInstance().clear();
        FileProviderReset.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idles the main looper on every round so posted callbacks run. It gives up after 300 × 20 ms
     * ≈ 6 s with an error naming what was awaited.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }


    @Test
    public void closingCountsTowardsTheCloseLimit() throws Exception {
        UpdateManager manager = UpdateManager.getInstance();
        manager.versionName = "99.2";
        manager.updateTitle = "T";
        manager.updateMessage = "M";
        // Two show-and-close rounds: the close count must reach 2 and the offered version must be
        // stored.
        for (int i = 0; i < 2; i++) {
            manager.showUpdateDialog(activity);
            manager.dialog.closeView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Integer.valueOf(2).equals(...) turns a null or non-Integer stored value into false
        // instead of an unboxing exception.
        await("close count", () -> Integer.valueOf(2).equals(AppUtils.getUpdateDataValue(activity, "SP_CLOSE_TIME", 0)));
        assertEquals("99.2", AppUtils.getUpdateDataValue(activity, "SP_VERSION", ""));
    }

    @Test
    public void noNewerReleaseShowsNoDialog() throws Exception {
        // No release is published after the reset, so the answer offers nothing newer.
        new VersionCheckTask(UpdateHelper.getInstance(), activity, "ksx", false).run();
        await("answer", () -> !server.received("/app/version").isEmpty());
        // The request arriving does not mean its answer has been handled. The pause and idle let
        // the response callback run before asserting that no dialog appeared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, UpdateManager.getInstance().dialog);
    }

    @Test
    public void serverVersionTextIsShownAndUpdateDownloadsTheApkAndAsksToInstall() throws Exception {
        InfraRoutes.publishRelease(server, "99.1", "Version 99.1", "Faster palm reading", 0, "com.example.none");
        new VersionCheckTask(UpdateHelper.getInstance(), activity, "ksx", false).run();
        await("update dialog", () -> UpdateManager.getInstance().dialog != null && UpdateManager.getInstance().dialog.isShowing());

        StubServer.Request asked = server.received("/app/version").get(0);
        assertEquals("ksx", asked.param("appid"));
        assertEquals(AppUtils.getVersionNameOrUnknown(activity), asked.param("version"));
        UpdateDialog dialog = UpdateManager.getInstance().dialog;
        assertEquals("Version 99.1", dialog.titleView.getText().toString());
        assertEquals("Faster palm reading", dialog.messageView.getText().toString());

        dialog.updateButton.performClick();
        await("install request", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is the title, then the version, then ".apk": "Version 99.1" + "99.1" +
        // ".apk" gives "Version 99.199.1.apk".
        File apk = new File(UpdateManager.getInstance().getDownloadDir(activity), "Version 99.199.1.apk");
        assertTrue(apk.exists());
        // The content shows the file was fetched from the ksx 99.1 download path.
        assertEquals("APK /download/ksx-99.1.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The once-a-day throttle key is written when the dialog shows.
        assertNotNull(AppUtils.getUpdateData(activity, "SP_DATE", null));
    }
}
