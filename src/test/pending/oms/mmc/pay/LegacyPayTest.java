package oms.mmc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pay.ui.PayFragment;
import server.StubServer;

/**
 * The legacy pay screen: it lists the pay modes (default list: Alipay, WeChat, UnionPay), the mode
 * tapped is the one paid with, the order goes to the stand-in server and the payment ends unpaid
 * with the failure result (1002).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPayTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theModeChosenIsPaidWithAndEndsUnpaid() throws Exception {
        PayIntentParams params = new PayIntentParams();
        params.productid = "palm";
        params.serverid = "100640001";
        params.username = "tester";
        params.productContent = "手相报告";
        params.serviceContent = new MMCPayController.ServiceContent(1, "report-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", params);
        MMCPayActivity activity = Robolectric.buildActivity(MMCPayActivity.class, intent).setup().get();
        PayFragment f = activity.payFragment;
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, f.paymentAdapter.getCount());
        assertEquals("1", f.onlineParams.get(0).paymodeId);
        assertTrue(f.productNameView.getText().toString().contains("手相报告"));

        // The order-info address is hidden (not decoded): that request fails and the fail dialog
        // shows; the user closes it and pays with WeChat.
        waitUntil(() -> f.payDialogs.failDialog != null && f.payDialogs.failDialog.isShowing());
        f.payDialogs.failDialog.dismiss();
        f.listView.performItemClick(f.paymentAdapter.getView(1, null, f.listView), 1, 1);
        assertEquals(1, f.selectedIndex);
        f.payButton.performClick();
        waitUntil(() -> f.resultCode == 1002);

        JSONObject order = server.table("pay.legacy_orders").get(0);
        assertEquals("6", order.getString("paytype"));
        assertEquals("unpaid", order.getString("status"));
        assertTrue(f.payDialogs.failDialog.isShowing());
        activity.onBackPressed();
        assertEquals(1002, shadowOf(activity).getResultCode());
        PayIntentParams back = shadowOf(activity).getResultIntent().getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals("100640001", back.serverid);
    }
}
