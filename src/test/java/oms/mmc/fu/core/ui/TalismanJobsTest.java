package oms.mmc.fu.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.helper.FuDescriptions;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.reminder.ReminderManager;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.widget.CustomDialog;

/** The talisman list opens a talisman whose request ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TalismanJobsTest {

    @Before
    public void forgetAnimationsOfEarlierTests() {
        // nineoldandroids keeps its running animations per thread; a test that left one running
        // would keep the frames of later tests from being scheduled
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    @Test
    public void listOpensATalismanWhoseRequestEndsUnpaid() {
        Intent open = new Intent().putExtra("ext_data", 1);
        FyChoiceActivity list = Robolectric.buildActivity(FyChoiceActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView listView = (ListView) list.findViewById(R.id.fy_dadefuyun_listview);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("五路财神符", ((TextView) row.findViewById(R.id.fy_dadefuyun_item_box_name_centre)).getText().toString());
        row.findViewById(R.id.fy_dadefuyun_item_box_centre).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FyLingFuActivity.class.getName(), opened.getComponent().getClassName());
        FyLingFuActivity fu = Robolectric.buildActivity(FyLingFuActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("五路财神符", ((TextView) fu.findViewById(R.id.fy_fu_operation_item_name)).getText().toString());

        fu.findViewById(R.id.fy_fu_operation_item_bottom_status_image).performClick();
        CustomDialog payNotice = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(payNotice.isShowing());
        assertEquals("价格：6元", ((TextView) payNotice.getContentView().findViewById(R.id.fy_fu_dialog_pay_price_text)).getText().toString());
        payNotice.getPositiveButton().performClick();

        Intent pay = shadowOf(fu).getNextStartedActivity();
        assertEquals(MMCPayActivity.class.getName(), pay.getComponent().getClassName());
        // the pay screen answers without a payment (1003: cancelled)
        shadowOf(fu).receiveResult(pay, 1003, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(fu.getString(R.string.fy_fu_pay_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(fu.paid);
        LingFu stored = FuDescriptions.findLingFu(FuManager.getInstance(fu).getFuGroups(), 0, 1);
        assertFalse(stored.isQingfu());
        assertTrue(stored.list.isEmpty());
    }

    @Test
    public void startCountsTheLaunchAndHandsTheFirstOneToTheIntro() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(start).getInt("start_count", 0));
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntroActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void onlyAPaidAnswerAddsTheRequestedTalisman() {
        Intent open = new Intent().putExtra("ext_data", 2).putExtra("ext_data_1", 1);
        FyLingFuActivity fu = Robolectric.buildActivity(FyLingFuActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        fu.findViewById(R.id.fy_fu_operation_item_bottom_status_image).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        Intent pay = shadowOf(fu).getNextStartedActivity();
        // the test's own paid answer (1001)
        shadowOf(fu).receiveResult(pay, 1001, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fu.paid);
        LingFu stored = FuDescriptions.findLingFu(FuManager.getInstance(fu).getFuGroups(), 1, 1);
        assertTrue(stored.isQingfu());
        assertEquals(1, stored.list.size());
        assertFalse(stored.list.get(0).isKaiguang());
    }

    @Test
    public void aPaidTalismanOpenedWithTypeZeroOpensItsBox() {
        Intent open = new Intent().putExtra("ext_data", 0).putExtra("ext_data_1", 1);
        FyLingFuActivity fu = Robolectric.buildActivity(FyLingFuActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        fu.findViewById(R.id.fy_fu_operation_item_bottom_status_image).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(fu).receiveResult(shadowOf(fu).getNextStartedActivity(), 1001, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fu.paid);
        LingFu stored = FuDescriptions.findLingFu(FuManager.getInstance(fu).getFuGroups(), 0, 1);
        assertTrue(stored.isQingfu());
        assertEquals(1, stored.list.size());
    }

    @Test
    public void homeSettingsSwitchTurnsThePushesOff() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fy_main_top_setting).performClick();
        CustomDialog settings = (CustomDialog) ShadowDialog.getLatestDialog();
        CheckBox push = (CheckBox) settings.getContent().findViewById(R.id.fy_main_dilaog_setting_push);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(ReminderManager.getInstance(home).isPushEnabled());

        home.findViewById(R.id.fy_main_top_dashi).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // leaving the screen stops its dot flow
        controller.pause().stop().destroy();
    }
}
