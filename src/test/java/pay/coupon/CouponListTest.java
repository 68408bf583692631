package pay.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.coupon.PayCouponActivity;
import com.talvavan.pay.model.PayParams;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pay.checkout.PayHelper;
import app.pay.checkout.PayMainFragment;
import server.StubServer;
import server.Wait;
import server.routes.PayRoutes;

/**
 * Coupons: the list loads, pull to refresh reloads, a tap returns the coupon and its price; on an
 * existing order the chosen coupon adjusts the order's price on the server before the charge.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        PayHelper.configure(false, "test-app", "test-secret", null);
        PayRoutes.addProduct(server, "100640002", "指纹详批", 19.9f, 19.9f);
        PayRoutes.addCoupon(server, "user-1", "palm", "立减5元", "save", 5f, 5f, 0f, "2099-01-01 00:00:00");
    }

    private static PayParams params() {
        PayParams p = PayParams.genPayParams("palm", null);
        p.setUserId("user-1");
        p.setUseCoupon(true);
        p.setCouponAppId("palm");
        return p;
    }

    @Test
    public void listLoadsRefreshesAndTapReturnsTheCoupon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCouponActivity.class)
                .putExtra("com_velviria_pay_intent_params", params()).putExtra("KEY_PRICE", 19.9f)
                .putExtra("KEY_CURRENCY", "¥");
        PayCouponActivity activity = Robolectric.buildActivity(PayCouponActivity.class, intent).setup().get();
        CouponListFragment f = activity.couponFragment;
        Wait.until(() -> f.adapter.getCount() == 1);

        PayRoutes.addCoupon(server, "user-1", "palm", "八五折", "discount", 85f, 10f, 0f, "2098-01-01 00:00:00");
        f.onRefresh();
        Wait.until(() -> f.adapter.getCount() == 2);
        // Earliest expiry first.
        assertEquals("八五折", f.adapter.coupons.get(0).getName());

        f.listView.performItemClick(f.adapter.getView(1, null, f.listView), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("立减5元", result.getStringExtra("KEY_COUPON_TITLE"));
        assertEquals(14.9f, result.getFloatExtra("KEY_PRICE", 0f), 0.001f);
    }

    @Test
    public void theCouponScreenWithoutPayParamsJustCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCouponActivity.class)
                .putExtra("KEY_PRICE", 19.9f).putExtra("KEY_CURRENCY", "¥");
        PayCouponActivity activity = Robolectric.buildActivity(PayCouponActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCouponChosenForAnExistingOrderAdjustsItsPrice() throws Exception {
        JSONObject order = new JSONObject().put("id", "ord-web-1").put("status", "unpaid").put("subject", "指纹详批")
                .put("amount", 19.9).put("original_amount", 19.9).put("currency", "CNY").put("app_id", "palm")
                .put("module", new JSONObject().put("id", "palm").put("title", "palm"));
        server.table("pay.orders").add(order);
        PayParams p = params();
        p.orderId = "ord-web-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("com_velviria_pay_intent_params", p);
        PayMainFragment f = Robolectric.buildActivity(PayActivity.class, intent).setup().get().fragment;
        Wait.until(() -> f.channels != null && f.pendingCouponId.length() > 0);
        assertTrue(f.finalPriceText.getText().toString().contains("14.9"));

        f.confirmButton.performClick();
        Wait.until(() -> !server.received("/api/v1/charge").isEmpty());
        assertEquals(1, server.received("/api/v1/orders/adjustprice").size());
        assertEquals(14.9, order.getDouble("amount"), 0.001);
        assertEquals("unpaid", order.getString("status"));
    }
}
