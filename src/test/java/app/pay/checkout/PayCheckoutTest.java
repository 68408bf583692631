package app.pay.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.pay.order.PayEntry;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.WebIntentParams;

import server.StubServer;
import server.Wait;
import server.routes.PayRoutes;

/**
 * The checkout (PayActivity hosting PayMainFragment) against the stand-in server: product, price,
 * channels and coupon row; paying with Alipay ends unpaid with the failure dialog; an order the
 * platform marks paid returns pay_status 2; leaving returns pay_status 4.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCheckoutTest {
    private StubServer server;
    private Application app;
    /**
     * Filled by the lifecycle listener, so a test can check which host callbacks the checkout
     * made.
     */
    private final List<String> hostCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        PayHelper.configure(false, "test-app", "test-secret", new PayLifecycleListener() {
            @Override
            public void onLogin(android.content.Context context) {
            }

            @Override
            public void onLogout(android.content.Context context) {
            }

            @Override
            public void openFeedback(Activity activity) {
                hostCalls.add("feedback");
            }
        });
        // The first product has two different prices, 19.9 and 39.9, so the coupon row and the
        // struck price show; the second has equal prices.
        PayRoutes.addProduct(server, "100640001", "手相报告解锁", 19.9f, 39.9f);
        PayRoutes.addProduct(server, "100640002", "指纹详批", 9.9f, 9.9f);
    }

    private PayParams productParams(String productId) {
        // What the report screen's unlock hands the checkout: a product of the app, for a user.
        PayParams p = new PayParams();
        p.appId = "palm";
        p.module = "palm";
        p.channel = "test";
        // A JSON array holding one product id.
        p.productString = "[{\"id\":\"" + productId + "\"}]";
        p.userId = "user-1";
        p.useCoupon = true;
        p.couponAppId = "palm";
        p.defCountdown = true;
        return p;
    }

    private ActivityController<PayActivity> open(PayParams params) {
        // The extra key must match the one PayActivity reads its parameters from.
        Intent intent = new Intent(app, PayActivity.class).putExtra("com_velviria_pay_intent_params", params);
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    private static List<String> marks(PayMainFragment f) {
        List<String> marks = new ArrayList<>();
        for (PayChannelModel c : f.channels) {
            marks.add(c.getMark());
        }
        return marks;
    }

    /**
     * Asserts exactly one order, so a flow that creates a second order fails here instead of
     * reading the wrong one.
     */
    private JSONObject onlyOrder() {
        assertEquals(1, server.table("pay.orders").size());
        return server.table("pay.orders").get(0);
    }

    @Test
    public void checkoutShowsProductPriceChannelsAndCoupon() throws Exception {
        // The coupon takes 5 off and expires far in the future, so it is valid whenever the test
        // runs.
        PayRoutes.addCoupon(server, "user-1", "palm", "新手券", "save", 5f, 5f, 0f, "2099-01-01 00:00:00");
        PayMainFragment f = open(productParams("100640001")).get().fragment;
        // Channels and coupon text both have to be present before the asserts read them.
        Wait.until(() -> f.channels != null && f.couponText.getText().length() > 0);

        assertEquals("手相报告解锁", f.nameText.getText().toString());
        assertTrue(f.priceText.getText().toString().contains("39.9"));
        assertEquals(View.VISIBLE, f.discountLayout.getVisibility());
        // The coupon found for the user is applied at once: 19.9 - 5.
        assertTrue(f.finalPriceText.getText().toString(), f.finalPriceText.getText().toString().contains("14.9"));
        assertEquals(View.VISIBLE, f.couponLayout.getVisibility());
        // No WeChat app on this device: only the Alipay channels are offered.
        assertEquals(List.of("alipay_app", "alipay_wap"), marks(f));
        assertEquals(View.VISIBLE, f.channelListView.getVisibility());
        assertEquals(2, f.channelAdapter.getCount());
    }

    @Test
    public void wechatIsOfferedWhenWechatIsInstalled() throws Exception {
        PackageInfo wechat = new PackageInfo();
        // Registering this package with the shadow package manager is what makes the WeChat
        // channels appear.
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        PayMainFragment f = open(productParams("100640001")).get().fragment;
        Wait.until(() -> f.channels != null);
        assertEquals(List.of("alipay_app", "wechat_app", "wechat_h5", "alipay_wap"), marks(f));
        // A reload keeps one header row.
        PayMainFragment.loadChannels(f);
        // Waits for the reload to finish; a reload that added another header would leave a count
        // of 2.
        Wait.until(() -> f.channelLoadState.getVisibility() == View.GONE);
        assertEquals(1, f.channelListView.getHeaderViewsCount());
    }

    @Test
    public void countdownShowsMinutesAndSeconds() throws Exception {
        PayMainFragment f = open(productParams("100640002")).get().fragment;
        Wait.until(() -> f.timeCountText.getText().length() > 0);
        // Accepts 14:xx or 15:xx, so a tick between the countdown being shown and being read does
        // not fail the test.
        assertTrue(f.timeCountText.getText().toString(), f.timeCountText.getText().toString().matches("1[45]:\\d\\d"));
    }

    @Test
    public void payingWithAlipayEndsUnpaidWithTheFailureDialog() throws Exception {
        PayMainFragment f = open(productParams("100640002")).get().fragment;
        Wait.until(() -> f.channels != null);
        // Selects by mark, not position; the index is -1 if the channel is not offered.
        f.selectedChannelIndex = marks(f).indexOf("alipay_app");
        f.confirmButton.performClick();
        Wait.until(() -> f.payFailDialog != null && f.payFailDialog.isShowing());

        JSONObject order = onlyOrder();
        assertEquals("unpaid", order.getString("status"));
        assertEquals("alipay_app", order.getString("channel"));
        assertFalse(server.received("/api/v1/charge").isEmpty());
        // The charge request must be signed with an Authorization header.
        assertNotNull(server.received("/api/v1/charge").get(0).header("Authorization"));
        // The dialog's feedback button goes to the host app.
        f.payFailDialog.sureButton.performClick();
        assertEquals(List.of("feedback"), hostCalls);
    }

    @Test
    public void anOrderMarkedPaidReturnsPayStatus2() throws Exception {
        // wechat_h5 is offered only when WeChat is installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ActivityController<PayActivity> c = open(productParams("100640002"));
        PayActivity activity = c.get();
        PayMainFragment f = activity.fragment;
        Wait.until(() -> f.channels != null);
        f.selectedChannelIndex = marks(f).indexOf("wechat_h5");
        f.confirmButton.performClick();
        // The H5 channel leaves the checkout for a VIEW intent, and the test waits for that
        // request.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());

        // The platform confirms the payment; back on the checkout the order is polled.
        PayRoutes.markPaid(server, onlyOrder().getString("id"));
        // Going through stop and restart is what brings the checkout back to the foreground, and
        // that return is what makes it poll the order.
        c.pause().stop().restart().start().resume();
        Wait.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // getIntExtra falls back to 0, so a missing pay_status also fails.
        assertEquals(2, result.getIntExtra("pay_status", 0));
        assertTrue(result.getStringExtra("pay_order_data").contains(onlyOrder().getString("id")));
    }

    @Test
    public void leavingAsksAndReturnsPayStatus4() throws Exception {
        PayActivity activity = open(productParams("100640002")).get();
        // Back does not leave at once; it shows a confirm dialog, and only its sure button
        // finishes with pay_status 4.
        activity.onBackPressed();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(com.talvavan.pay.R.string.pay_user_cancel_tip), dialog.contentView.getText().toString());
        dialog.sureButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("pay_status", 0));
    }

    @Test
    public void theReportUnlockOpensTheCheckoutForTheReportsProduct() throws Exception {
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        PayEntry.startPay(report, "100640001", "张三", "report-7");
        ShadowActivity.IntentForResult started = shadowOf(report).getNextStartedActivityForResult();
        // The report screen starts the checkout for a result with this request code.
        assertEquals(PayParams.REQUEST_CODE, started.requestCode);
        PayMainFragment f = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get().fragment;
        Wait.until(() -> f.channels != null);
        assertEquals("手相报告解锁", f.nameText.getText().toString());
        f.selectedChannelIndex = marks(f).indexOf("alipay_app");
        f.confirmButton.performClick();
        Wait.until(() -> !server.table("pay.orders").isEmpty());
        // The order carries the report, which the report screen matches once it is paid.
        assertTrue(onlyOrder().getString("description").contains("\"id\":\"report-7\""));
    }

    @Test
    public void aWebPagesOnlinePayOpensTheCheckoutForItsOrder() throws Exception {
        // The order is put straight into the table, so the checkout has to load it by id rather
        // than create one.
        server.table("pay.orders").add(new JSONObject().put("id", "ord-h5").put("status", "unpaid").put("subject", "八字详批")
                .put("amount", 29.9).put("original_amount", 29.9).put("currency", "CNY").put("app_id", "palm"));
        WebIntentParams web = new WebIntentParams();
        web.mUrl = server.url() + "/h5/shop";
        web.mProductId = "palm";
        Intent intent = new Intent(app, WebBrowserActivity.class).putExtra("com_velviria_web_intent_params", web);
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page-side object is looked up by the name under which it was registered on the
        // WebView.
        MMCJsCallJava js = (MMCJsCallJava) shadowOf(page.webFragment.webView).getJavascriptInterface("lingjiWebApp");
        // The web page passes only the order id; the checkout fetches the rest.
        js.MMCOnlinePay(new JSONObject().put("order_id", "ord-h5").toString());

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
        PayMainFragment f = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get().fragment;
        Wait.until(() -> f.channels != null && f.nameText.getText().length() > 0);
        assertEquals("八字详批", f.nameText.getText().toString());
        assertTrue(f.priceText.getText().toString().contains("29.9"));
    }
}
