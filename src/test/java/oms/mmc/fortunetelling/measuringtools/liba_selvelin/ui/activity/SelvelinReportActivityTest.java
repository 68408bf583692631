package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ParameterManager;
import app.util2.AppUtils;
import login.auth.LoginManager2;
import app.selvelin.dialog.LuckyLotteryDialog;
import app.selvelin.dialog.LuckyResultDialog;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import server.StubServer;
import server.Wait;
import server.routes.PayRoutes;
import server.routes.ReportRoutes;

/** The report screen: texts, lock while unpaid, countdown, unlock through the pay guide, share, leaving. */
@RunWith(RobolectricTestRunner.class)
public class SelvelinReportActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        LoginManager2.getInstance().clearLoginCache(RuntimeEnvironment.getApplication()); // signed out: the session outlives earlier tests
        ReportRoutes.register(server);
        // a palm photo that was recognised and kept as a report
        server.table("recognitions").add(new JSONObject().put("id", "rec1").put("url", server.url() + "/app/image/x.jpg").put("polls", 2));
        server.table("reports").add(new JSONObject().put("id", "1").put("report_id", "rec1").put("name", "0315-14:07")
                .put("version", "v2").put("is_del", 0).put("user_id", "").put("device_sn", "d"));
    }

    /**
     * Runs the main looper every 30 ms so posted callbacks from background requests take effect.
     * Fails after 10 s instead of hanging.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Tests call this before open(), so the report screen starts with these parameters. The order
     * matters: server value, then cache cleared, then a fresh fetch awaited.
     */
    private void setParameters(JSONObject params) throws Exception {
        server.put("params.test", params);
        com.lzy.okgo.db.CacheManager.getInstance().clear(); // the parameters are cached for 2 h, also across tests in this JVM
        ParameterManager.getInstance().fetch(RuntimeEnvironment.getApplication(), "test", null);
        waitFor(() -> !ParameterManager.getInstance().loading);
    }

    /**
     * The report screen is launched from the intent start() builds, so its extras are the ones the
     * app itself sends. The title text only fills in after the report has loaded.
     */
    private SelvelinReportActivity open() throws Exception {
        // opened from another screen of the app, as the home list and the upload screen do
        Activity host = Robolectric.buildActivity(GuidePayActivity.class).setup().get();
        SelvelinReportActivity.start(host, "0315-14:07", "rec1", "v2");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SelvelinReportActivity activity = Robolectric.buildActivity(SelvelinReportActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_palm_title)).getText().length() > 0);
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void storedReportOpensWithItsTextsAndStaysLockedWhileUnpaid() throws Exception {
        SelvelinReportActivity activity = open();
        // The name passed to start() is shown through the report name format.
        assertEquals(activity.getString(R.string.ksx_format_report_name, "0315-14:07"), text(activity, R.id.tv_name_title));
        assertEquals("掌纹解读", text(activity, R.id.tv_palm_title));
        assertEquals("手指解读", text(activity, R.id.tv_finger_title));
        assertFalse(text(activity, R.id.tv_selvelin_score).isEmpty());
        assertTrue(text(activity, R.id.tv_item_content).contains("综合得分"));
        // Waits for the order query so the lock state below is checked after it, not before.
        waitFor(() -> !server.received("/order_app/orders").isEmpty());
        // no paid order: the palm lines and the unlock prompts stay as they are
        assertEquals(View.GONE, activity.findViewById(R.id.rv_palm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vRlCountDown).getVisibility());
    }

    @Test
    public void countdownShowsTheRemainingTime() throws Exception {
        SelvelinReportActivity activity = open();
        // 15 minutes, shown as HHmmss in six boxes
        String shown = text(activity, R.id.vTvCountDown1) + text(activity, R.id.vTvCountDown2) + text(activity, R.id.vTvCountDown3)
                + text(activity, R.id.vTvCountDown4) + text(activity, R.id.vTvCountDown5) + text(activity, R.id.vTvCountDown6);
        // For example, 14 min 32 s left shows as "001432"; the pattern accepts 001500 through
        // 001400.
        assertTrue(shown, shown.matches("00(1500|14[0-5][0-9])")); // within the first minute of the countdown
    }

    @Test
    public void unlockGoesThroughTheGuideToThePayScreen() throws Exception {
        // With ksx_open_xinaoye "true" the unlock button goes through the guide first. Without it,
        // as in the next test, it opens the pay screen directly.
        setParameters(new JSONObject().put("ksx_open_xinaoye", "true"));
        SelvelinReportActivity activity = open();
        activity.findViewById(R.id.tv_pay).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GuidePayActivity.class.getName(), guide.getComponent().getClassName());

        GuidePayActivity guideActivity = Robolectric.buildActivity(GuidePayActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.tv_pay).performClick();
        // The guide's pay button answers RESULT_OK and closes the guide.
        assertEquals(Activity.RESULT_OK, shadowOf(guideActivity).getResultCode());
        assertTrue(guideActivity.isFinishing());

        // Activities built separately do not pass results to each other, so the guide's OK answer
        // is handed back by hand.
        activity.onActivityResult(10002, Activity.RESULT_OK, null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.talvavan.pay.PayActivity", pay.getComponent().getClassName());
    }

    @Test
    public void checkoutFeedbackOpensTheCustomerServicePage() throws Exception {
        setParameters(new JSONObject().put("ksx_kefu_url", "https://kefu.app.example/chat"));
        PayRoutes.addProduct(server, "100640001", "手相报告解锁", 19.9f, 39.9f);
        SelvelinReportActivity activity = open();
        activity.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        com.talvavan.pay.PayActivity checkout = Robolectric.buildActivity(com.talvavan.pay.PayActivity.class, pay).setup().get();
        // The feedback entry is clicked only once the checkout has loaded its channels.
        waitFor(() -> checkout.fragment.channels != null);
        checkout.fragment.feedLayout.performClick();
        Intent page = shadowOf(checkout).getNextStartedActivity();
        assertEquals(oms.mmc.app.WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        oms.mmc.web.WebIntentParams params = page.getParcelableExtra("com_velviria_web_intent_params");
        // Only the configured prefix is checked, so anything appended to the URL does not fail the
        // test.
        assertTrue(params.mUrl, params.mUrl.startsWith("https://kefu.app.example/chat"));
    }


    @Test
    public void shareButtonOpensTheShareDialogWithTheReportShare() throws Exception {
        SelvelinReportActivity activity = open();
        activity.findViewById(R.id.tv_share_fix).performClick();
        // The dialog may appear after a delay. Both its type and that it is showing are awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.launch.guide.ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        app.launch.guide.ShareDialog dialog = (app.launch.guide.ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ksx_share_content), dialog.shareData.text);
        assertNotNull(dialog.imagePath);
    }

    @Test
    public void leavingUnpaidShowsTheRingFingerReadingOnce() throws Exception {
        SelvelinReportActivity activity = open();
        // While unpaid, the first finish is held back and shows the ring-finger reading instead.
        // Once that dialog is closed, the next finish goes through, so it appears only once.
        activity.finish();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("无名指得分"));
        dialog.findViewById(R.id.iv_close).performClick();
        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogUnlockStartsThePayment() throws Exception {
        SelvelinReportActivity activity = open();
        activity.finish();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // no ksx_exit_pay_daoliu_url: no link
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_go).getVisibility());
        dialog.findViewById(R.id.tv_unlock).performClick();
        // The unlock button closes the dialog before starting the payment.
        assertFalse(dialog.isShowing());
        assertEquals("com.talvavan.pay.PayActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void leavingAfterPaymentStartedShowsTheLotteryThenItsResultWithCountdown() throws Exception {
        // The lottery parameter is a JSON string, not a nested object. A first-price probability
        // of "0" makes the wheel stop on the second price.
        setParameters(new JSONObject().put("ksx_lucky_lottery", new JSONObject().put("first_price", "19.9")
                .put("second_price", "9.9").put("first_price_probability", "0").toString()));
        SelvelinReportActivity activity = open();
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("com.talvavan.pay.PayActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Because a payment was started, leaving shows the lottery rather than the ring-finger
        // reading.
        activity.finish();
        assertFalse(activity.isFinishing());
        LuckyLotteryDialog lottery = (LuckyLotteryDialog) ShadowDialog.getLatestDialog();
        lottery.findViewById(R.id.vIvGo).performClick();
        // probability 0: the wheel stops on the second price; its dialog counts down 15 s (Robolectric's clock runs it out at once)
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof LuckyResultDialog);
        LuckyResultDialog result = (LuckyResultDialog) ShadowDialog.getLatestDialog();
        assertFalse(lottery.isShowing());
        assertEquals("9.9", ((TextView) result.findViewById(R.id.vTvPrice)).getText().toString());
        Wait.until(() -> result.countDownMillis == 0 && "0000".equals("" + ((TextView) result.findViewById(R.id.vTvTimeOne)).getText()
                + ((TextView) result.findViewById(R.id.vTvTimeTwo)).getText() + ((TextView) result.findViewById(R.id.vTvTimeThree)).getText()
                + ((TextView) result.findViewById(R.id.vTvTimeFour)).getText()));
        result.findViewById(R.id.vTvUnlock).performClick();
        assertFalse(result.isShowing());
        assertEquals("com.talvavan.pay.PayActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // After the lottery and its result, leaving is no longer held back.
        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lotteryHighlightsTheLowerPrice() throws Exception {
        SelvelinReportActivity activity = open();
        LuckyLotteryDialog dialog = new LuckyLotteryDialog(activity, "19.9", "9.9", "", "0.5");
        dialog.show();
        CharSequence price = ((TextView) dialog.findViewById(R.id.vTvPrice)).getText();
        assertTrue(price instanceof Spanned);
        Spanned spanned = (Spanned) price;
        // Of the two prices, only the lower one (9.9) carries a HighlightSpan.
        Object[] spans = spanned.getSpans(0, spanned.length(), app.cache.util.HighlightSpan.class);
        assertEquals(1, spans.length);
        assertEquals("9.9", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void paymentResultUnlocksOnlyWhenTheOrderIsPaid() throws Exception {
        // this device's installation (MainActivity registers it at start) and the report's order made under it, unpaid
        AppUtils.putUpdateData(RuntimeEnvironment.getApplication(), "talvavan_pay_installed_id", "ins-1");
        // The description carries the same name, id and version that open() passes, plus this
        // app's package name.
        server.table("pay.orders").add(new JSONObject().put("id", "ord-1").put("status", "unpaid").put("installation_id", "ins-1")
                .put("description", new JSONObject().put("name", "0315-14:07").put("id", "rec1").put("version", "v2")
                        .put("app", RuntimeEnvironment.getApplication().getPackageName()).toString()));
        SelvelinReportActivity activity = open();
        waitFor(() -> !server.received("/order_app/orders").isEmpty());
        // The same answer is sent both times; whether the report unlocks depends only on the
        // order's status on the server.
        Intent paid = new Intent().putExtra("pay_status", 2);

        // The count is taken before the answer so the wait below sees a new order query.
        int asked = server.received("/order_app/orders").size();
        activity.onActivityResult(2345, Activity.RESULT_OK, paid);
        waitFor(() -> server.received("/order_app/orders").size() > asked);
        // Gives the order reply time to arrive and be applied, so the still-locked checks do not
        // pass just by running too early.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rv_palm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pay).getVisibility());

        PayRoutes.markPaid(server, "ord-1");
        activity.onActivityResult(2345, Activity.RESULT_OK, paid);
        waitFor(() -> activity.findViewById(R.id.rv_palm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vRlCountDown).getVisibility());
        // leaving a paid report needs no retention step
        activity.finish();
        assertTrue(activity.isFinishing());
    }
}
