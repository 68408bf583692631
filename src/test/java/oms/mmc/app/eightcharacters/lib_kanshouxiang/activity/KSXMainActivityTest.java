package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.SZKYActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWKnowledgeActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWPDActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment.HomeFragment;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment.ThirdTabFragment;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;

/** The palm app v2 tab host, its guide key, deep links and exit recommendation. */
@RunWith(RobolectricTestRunner.class)
public class KSXMainActivityTest {

    @Before
    public void globalBuild() {
        // Screens on this host make network calls, and those go to the stub server.
        server.StubServer.start();
        // the domestic branch reads the MMCApplication's UI version manager, which KsxApplication has not
        MyApplication.isGlobal = true;
    }

    @After
    public void reset() {
        // The flag is static, so it is restored for the other test classes.
        MyApplication.isGlobal = false;
    }

    @Test
    public void mainScreenShowsTheHomeTabSwitchesTabsAndRecommendsAnAppOnBack() {
        ActivityController<KSXMainActivity> controller = Robolectric.buildActivity(KSXMainActivity.class).setup();
        KSXMainActivity main = controller.get();
        // Lets the posted startup work, including the guide launch and fragment commits, run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // first start: the guide opens once
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tab fragments are tagged by index. "0" is the home tab, and the ksx_main_lly_3 tab adds
        // the fragment tagged "1".
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof HomeFragment);
        assertEquals("看手相", main.getTopBarView().getTopTextView().getText().toString());

        main.onClickTab(main.findViewById(R.id.ksx_main_lly_3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof ThirdTabFragment);
        assertEquals("运势文章", main.getTopBarView().getTopTextView().getText().toString());

        // back shows the recommendation of an app that is not installed
        main.onBackPressed();
        // The latest dialog is the one created by this back press. A second back press is not
        // simulated.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(com.velviria.backdaolianglibrary.R.id.tv_message)).getText().toString().contains("灵机妙算"));
    }

    @Test
    public void eachHomeItemOpensItsScreenWithItsOwnIntro() throws Exception {
        KSXMainActivity main = Robolectric.buildActivity(KSXMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the guide started on first launch so only the item taps remain.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-start guide
        }
        ViewGroup ring = main.findViewById(R.id.ksx_home_main_view);
        Class<?>[] screens = {ZWCSActivity.class, ZWPDActivity.class, SZKYActivity.class, ZWKnowledgeActivity.class};
        String[] intros = {"描出四条主要掌纹", "配对", "手指", "掌纹知识"};
        for (int i = 0; i < screens.length; i++) {
            // Child 0 is skipped. Children 1..4 follow the order of screens and intros.
            View item = ring.getChildAt(i + 1);
            // A single ACTION_UP at the item's centre, e.g. x 100 and width 80 give 140. The ring
            // acts on the up event alone.
            ring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                    item.getX() + item.getMeasuredWidth() / 2f, item.getY() + item.getMeasuredHeight() / 2f, 0));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            FragmentActivity screen = Robolectric.buildActivity((Class<FragmentActivity>) screens[i], intent).setup().get();
            // Runs the pending commits so the intro dialog fragment can be found by its tag.
            screen.getSupportFragmentManager().executePendingTransactions();
            DialogFragment intro = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("calravio");
            String text = intro.getArguments().getString("text");
            assertTrue(screens[i].getSimpleName() + ": " + text, text.contains(intros[i]));
        }
    }

    @Test
    public void guideIsSavedAndCheckedUnderTheSameKey() {
        // Both launches share preferences in one test. The first saves the guide as seen, and the
        // second must read the same key and not start it again.
        KSXMainActivity first = Robolectric.buildActivity(KSXMainActivity.class).setup().get();
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        KSXMainActivity second = Robolectric.buildActivity(KSXMainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensItsScreenOnlyOnce() {
        Intent intent = new Intent().putExtra("openRule", "zhangwen_peidui");
        ActivityController<KSXMainActivity> controller = Robolectric.buildActivity(KSXMainActivity.class, intent).setup();
        KSXMainActivity main = controller.get();
        Intent started;
        boolean sawPairing = false;
        // Drains everything started, since the guide may start too, and records whether the
        // pairing screen was among them.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            sawPairing |= ZWPDActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(sawPairing);
        // The extra is removed so a later resume does not follow the link again.
        assertFalse(main.getIntent().hasExtra("openRule"));

        // Pause and resume rerun onResume, and nothing may be started a second time.
        controller.pause().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
