package oms.mmc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;

import app.picker.NetworkDialog;
import app.pay.ui.OrderStore;
import app.pay.ui.order.BaseOrderCallback;
import app.pay.ui.order.OrderResponseListener;
import app.pay.ui.PayFragment;
import oms.mmc.pay.service.SaveOrderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.HashMap;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.WebIntentParams;
import server.StubServer;
import server.Wait;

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
        Wait.until(() -> f.payDialogs.failDialog != null && f.payDialogs.failDialog.isShowing());
        f.payDialogs.failDialog.dismiss();
        f.listView.performItemClick(f.paymentAdapter.getView(1, null, f.listView), 1, 1);
        assertEquals(1, f.selectedIndex);
        f.payButton.performClick();
        Wait.until(() -> f.resultCode == 1002);

        JSONObject order = server.table("pay.legacy_orders").get(0);
        assertEquals("6", order.getString("paytype"));
        assertEquals("unpaid", order.getString("status"));
        assertTrue(f.payDialogs.failDialog.isShowing());
        activity.onBackPressed();
        assertEquals(1002, shadowOf(activity).getResultCode());
        PayIntentParams back = shadowOf(activity).getResultIntent().getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals("100640001", back.serverid);
    }

    /** A shop page of payVersion 1 (its pay goes to the legacy pay screen), opened by its intent. */
    private WebBrowserActivity openShopPage() {
        WebIntentParams web = new WebIntentParams();
        web.mUrl = server.url() + "/h5/shop";
        web.mProductId = "palm";
        web.payVersion = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("com_velviria_web_intent_params", web);
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        return page;
    }

    @Test
    public void aWebPageWithPayVersion1OpensTheLegacyPayScreen() throws Exception {
        WebBrowserActivity page = openShopPage();
        shadowOf(Looper.getMainLooper()).idle();
        MMCJsCallJava js = (MMCJsCallJava) shadowOf(page.webFragment.webView).getJavascriptInterface("lingjiWebApp");
        js.MMCOnlinePay(new JSONObject().put("order_id", "web-7").put("pay_point", "100640001").toString());

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MMCPayActivity.class.getName(), started.intent.getComponent().getClassName());
        PayIntentParams params = started.intent.getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals("web-7", params.onLineOrderId);
        assertEquals("100640001", params.onLineServerId);
        PayFragment f = Robolectric.buildActivity(MMCPayActivity.class, started.intent).setup().get().payFragment;
        shadowOf(Looper.getMainLooper()).idle();
        // No web_payment parameter online: the default pay modes the page enables (UnionPay is off by default).
        assertEquals(2, f.paymentAdapter.getCount());
        assertEquals("1", f.onlineParams.get(0).paymodeId);
        assertEquals("2", f.onlineParams.get(1).paymodeId);
    }

    @Test
    public void thePayResultReachesThePageOnlyWhenPaid() throws Exception {
        WebBrowserActivity page = openShopPage();
        Intent result = new Intent().putExtra("com_velviria_pay_intent_params", new PayIntentParams());

        // failed (1002) and cancelled (1003) payments leave the page as it is; a paid one (1001) reloads it
        page.webFragment.onActivityResult(0, 1002, result);
        page.webFragment.onActivityResult(0, 1003, result);
        assertEquals(0, shadowOf(page.webFragment.webView).getReloadInvocations());
        page.webFragment.onActivityResult(0, 1001, result);
        assertEquals(1, shadowOf(page.webFragment.webView).getReloadInvocations());
    }

    @Test
    public void aFailedOrderInfoRequestShowsTheError() {
        AtomicBoolean errorShown = new AtomicBoolean();
        BaseOrderCallback callback = new BaseOrderCallback() {
            @Override
            protected void showErrorDialog() {
                errorShown.set(true);
            }

            @Override
            protected void dismissProgressDailog(ProgressDialog dialog) {
            }
        };
        new OrderResponseListener(callback).onError(new java.io.IOException("timeout"));
        assertTrue(errorShown.get());
    }

    @Test
    public void theNoNetworkDialogStaysOpenWhenWifiCannotBeSwitchedOn() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setWifiModifiable(false);
        NetworkDialog dialog = new NetworkDialog(activity, oms.mmc.R.style.OMSMMCDialog);
        dialog.show();
        dialog.wifiToggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void thePrizeListShowsPrizesAndAChosenOneGoesBack() throws Exception {
        PayIntentParams params = new PayIntentParams();
        params.serverid = "100640001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPrizeActivity.class)
                .putExtra("com_velviria_pay_intent_params", params);
        MMCPrizeActivity activity = Robolectric.buildActivity(MMCPrizeActivity.class, intent).setup().get();
        // The prize list address is hidden (not decoded here): the answer is handed to the screen as the server gives it.
        activity.updateView(new JSONObject().put("current_page", 1).put("total_page", 1).put("lists", new org.json.JSONArray()
                .put(new JSONObject().put("prizeid", "p-1").put("price_type", "1").put("prizename", "新手").put("num", 5)
                        .put("overtime", "4102444800").put("code", "0101001").put("prizestatus", 0))
                .put(new JSONObject().put("prizeid", "p-2").put("price_type", "2").put("prizename", "会员").put("num", 85)
                        .put("overtime", "4102444800").put("code", "x").put("prizestatus", 3))).toString(), false, false);
        assertEquals(2, activity.adapter.getCount());
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("新手5元优惠券", ((TextView) row.findViewById(oms.mmc.R.id.lingji_prize_listview_item_title)).getText().toString());
        View expired = activity.adapter.getView(1, null, activity.listView);
        assertEquals("会员8.5折", ((TextView) expired.findViewById(oms.mmc.R.id.lingji_prize_listview_item_title)).getText().toString());
        assertEquals("已过期", ((TextView) expired.findViewById(oms.mmc.R.id.lingji_prize_listview_item_use)).getText().toString());

        activity.listView.performItemClick(row, 0, 0);
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertEquals("p-1", shadowOf(activity).getResultIntent().getStringExtra("prize"));
    }

    private static File storeOrder(File dir, String name, String prizeId) throws Exception {
        OrderTask task = new OrderTask();
        task.method = "post";
        task.url = "https://appapi.payhost.example/v2/Prize_editStatus";
        task.params = new HashMap<>();
        task.params.put("prizeid", prizeId);
        task.params.put("type", "0");
        File file = new File(dir, name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(task);
        }
        return file;
    }

    @Test
    public void storedOrdersAreSentAgainAndDroppedOnceTheServerTakesThem() throws Exception {
        server.table("pay.prizes").add(new JSONObject().put("prizeid", "p-9").put("prizestatus", 0));
        File dir = new OrderStore(RuntimeEnvironment.getApplication()).orderDirectory;
        File taken = storeOrder(dir, "a.order", "p-9");
        File refused = storeOrder(dir, "b.order", "p-unknown");
        SaveOrderService service = Robolectric.buildService(SaveOrderService.class).create().get();
        // The service works on its own thread, as an IntentService does; answers arrive on the main looper.
        Thread worker = new Thread(() -> service.onHandleIntent(new Intent()));
        worker.start();
        Wait.until(() -> !worker.isAlive());
        assertFalse(taken.exists());
        assertTrue(refused.exists());
        assertEquals(1, server.table("pay.prizes").get(0).getInt("prizestatus"));
    }
}
