package oms.mmc.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;

/**
 * Every screen of the older base library and palm app versions opens from the manifest with its
 * layout, or closes itself when it has nothing to show (no guide images, no page to load). The
 * v1 result screen needs the tracing it is handed and opens in PalmTracingTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    /**
     * "oms.mmc.view" has no trailing dot, so it also matches any package that starts with that
     * text.
     */
    private static final String[] PACKAGES = {"oms.mmc.app.", "oms.mmc.independent.", "oms.mmc.view", "oms.mmc.viewpaper.",
            "oms.mmc.afpadviews.", "oms.mmc.umeng.", "com.velviria.mmconline.", "com.velviria.backdaolianglibrary."};
    /**
     * Skipped here because it cannot open without the tracing data in its intent.
     */
    private static final String OPENED_WITH_ITS_DATA = "oms.mmc.independent.palmistrymasters.AcivityResult";

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        // the v2 tab host's domestic branch reads the MMCApplication's UI version manager, which KsxApplication has not
        MyApplication.isGlobal = true;
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        int opened = 0;
        for (ActivityInfo info : activities) {
            boolean legacy = false;
            for (String prefix : PACKAGES) {
                // Uses |= so a match on any prefix counts.
                legacy |= info.name.startsWith(prefix);
            }
            if (!legacy || info.name.equals(OPENED_WITH_ITS_DATA)) {
                continue;
            }
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // An empty content view passes only when the activity has already finished itself.
                if (content.getChildCount() == 0 && !activity.isFinishing()) {
                    failed.add(info.name + ": no layout");
                }
                opened++;
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // Reset before the asserts so a failure does not leave the static flag set for later
        // tests.
        MyApplication.isGlobal = false;
        assertTrue(failed.toString(), failed.isEmpty());
        // Fails if the prefixes match too few manifest entries, so an empty or shrunken loop
        // cannot pass silently.
        assertTrue(opened > 40);
    }
}
