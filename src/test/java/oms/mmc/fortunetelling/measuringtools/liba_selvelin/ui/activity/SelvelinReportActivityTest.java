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
import app.selvelin.dialog.LuckyLotteryDialog;
import app.selvelin.dialog.LuckyResultDialog;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import server.StubServer;
import server.Wait;
import server.routes.PayRoutes;
import server.routes.ReportRoutes;

/** Issue 5, the report screen: texts, lock while unpaid, countdown, unlock through the pay guide, share, leaving. */
@RunWith(RobolectricTestRunner.class)
public class SelvelinReportActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        ReportRoutes.register(server);
        // a palm photo that was recognised and kept as a report
        server.table("recognitions").add(new JSONObject().put("id", "rec1").put("url", server.url() + "/app/image/x.jpg").put("polls", 2));
        server.table("reports").add(new JSONObject().put("id", "1").put("report_id", "rec1").put("name", "0315-14:07")
                .put("version", "v2").put("is_del", 0).put("user_id", "").put("device_sn", "d"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out");
    }

    private void setParameters(JSONObject params) throws Exception {
        server.put("params.test", params);
        ParameterManager.getInstance().fetch(RuntimeEnvironment.getApplication(), "test", null);
        waitFor(() -> !ParameterManager.getInstance().loading);
    }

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
        assertEquals(activity.getString(R.string.ksx_format_report_name, "0315-14:07"), text(activity, R.id.tv_name_title));
        assertEquals("掌纹解读", text(activity, R.id.tv_palm_title));
        assertEquals("手指解读", text(activity, R.id.tv_finger_title));
        assertFalse(text(activity, R.id.tv_selvelin_score).isEmpty());
        assertTrue(text(activity, R.id.tv_item_content).contains("综合得分"));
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
        assertTrue(shown, shown.equals("001500") || shown.equals("001459"));
    }



    @Test
    public void shareButtonOpensTheShareDialogWithTheReportShare() throws Exception {
        SelvelinReportActivity activity = open();
        activity.findViewById(R.id.tv_share_fix).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.launch.guide.ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        app.launch.guide.ShareDialog dialog = (app.launch.guide.ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ksx_share_content), dialog.shareData.text);
        assertNotNull(dialog.imagePath);
    }

    @Test
    public void leavingUnpaidShowsTheRingFingerReadingOnce() throws Exception {
        SelvelinReportActivity activity = open();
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
    public void lotteryHighlightsTheLowerPrice() throws Exception {
        SelvelinReportActivity activity = open();
        LuckyLotteryDialog dialog = new LuckyLotteryDialog(activity, "19.9", "9.9", "", "0.5");
        dialog.show();
        CharSequence price = ((TextView) dialog.findViewById(R.id.vTvPrice)).getText();
        assertTrue(price instanceof Spanned);
        Spanned spanned = (Spanned) price;
        Object[] spans = spanned.getSpans(0, spanned.length(), app.cache.util.HighlightSpan.class);
        assertEquals(1, spans.length);
        assertEquals("9.9", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
    }

}
