package app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talvavan.pay.PayActivity;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import app.settings.Settings2;
import login.auth.LoginManager2;
import login.auth.LoginNavigatorImpl;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fortunetelling.measuringtools.liba_base.net.WebJsCallJava;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import okhttp3.OkHttpClient;
import server.StubServer;
import server.Wait;
import server.routes.InfraRoutes;

@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {
    static final String PAGE = "<html><body><input type=file id=f>"
            + "<script>lingjiWebApp.getAppInfo('onApp');lingjiWebApp.getUserInfo('onUser');</script></body></html>";

    StubServer server;
    Activity host;

    @Before
    public void setUp() {
        server = StubServer.start();
        // What KsxApplication.initLogin sets up (kept when the app's own start already did it).
        if (Settings2.getInstance().listener == null) {
            Settings2.getInstance().setListener(new WebJsCallJava());
        }
        if (LoginManager2.getMsgHandler().navigator == null) {
            LoginManager2.getMsgHandler().setNavigator(new LoginNavigatorImpl());
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    WebBrowserActivity open(String url) {
        WebLauncher.openWeb(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    static String lastJs(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }


    @Test
    public void fileInputGetsTheChosenImageAndCancelSendsNull() {
        String url = InfraRoutes.publishPage(server, "/web/file.html", PAGE);
        WebBrowserActivity browser = open(url);
        WebView webView = browser.webFragment.webView;
        AtomicReference<Uri[]> got = new AtomicReference<>();
        ValueCallback<Uri[]> callback = got::set;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(1); // gallery
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        Uri image = Uri.parse("content://media/external/images/media/7");
        browser.onActivityResult(132, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, got.get()[0]);

        got.set(new Uri[0]);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got.get());
    }

    @Test
    public void loadErrorShowsTheReloadViewAndItReloads() {
        String url = InfraRoutes.publishPage(server, "/web/err.html", PAGE);
        WebBrowserActivity browser = open(url);
        WebView webView = browser.webFragment.webView;
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        assertEquals(android.view.View.VISIBLE, browser.webFragment.progressBar.getVisibility());
        client.onReceivedError(webView, -2, "net::ERR", url);
        client.onPageFinished(webView, url);
        assertEquals(android.view.View.VISIBLE, browser.webFragment.reloadView.getVisibility());
        browser.webFragment.reloadView.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }


    @Test
    public void specialUrlsGoToTheirApps() {
        WebBrowserActivity browser = open(InfraRoutes.publishPage(server, "/web/links.html", PAGE));
        WebView webView = browser.webFragment.webView;
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://weixin.qq.com/r/abc"));
        assertEquals("com.tencent.mm", shadowOf(browser).getNextStartedActivity().getPackage());
        assertTrue(client.shouldOverrideUrlLoading(webView, "wtai://wp/mc;10086"));
        assertEquals("tel:10086", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.example.x"));
        assertEquals("market://details?id=com.example.x", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mqqwpa://im/chat?uin=1"));
        assertEquals("mqqwpa://im/chat?uin=1", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://h5.askapp.example/app.apk"));
        assertEquals("https://h5.askapp.example/app.apk", shadowOf(browser).getNextStartedActivity().getDataString());
        // A plain page stays in the WebView.
        assertTrue(!client.shouldOverrideUrlLoading(webView, "https://h5.askapp.example/next"));
    }

    @Test
    public void legacyPayResultReloadsThePage() {
        WebBrowserActivity browser = open(InfraRoutes.publishPage(server, "/web/pay.html", PAGE));
        oms.mmc.pay.PayIntentParams result = new oms.mmc.pay.PayIntentParams();
        result.productid = "10064";
        browser.onActivityResult(2345, 1001, new Intent().putExtra("com_velviria_pay_intent_params", result));
        assertEquals(1, shadowOf(browser.webFragment.webView).getReloadInvocations());
        browser.onActivityResult(2345, 1003, new Intent().putExtra("com_velviria_pay_intent_params", result));
        assertEquals(1, shadowOf(browser.webFragment.webView).getReloadInvocations());
    }

    @Test
    public void pageOpensThroughLauncherAndTalksToTheAppThroughTheBridge() throws Exception {
        String url = InfraRoutes.publishPage(server, "/web/bridge.html", PAGE);
        // The page is there on loopback (what the WebView fetches).
        String served = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        assertTrue(served.contains("lingjiWebApp.getAppInfo"));

        WebBrowserActivity browser = open(url);
        WebView webView = browser.webFragment.webView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url + "?channel=app_az_111111&pid=48", shadow.getLastLoadedUrl());
        String ua = webView.getSettings().getUserAgentString();
        assertTrue(ua, ua.contains(" examplecorp ksx cn/") && ua.endsWith("{zxcs_method/100}"));

        // Page finished: MMCReady() is called.
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals("javascript:MMCReady()", lastJs(webView));

        MMCJsCallJava bridge = (MMCJsCallJava) shadow.getJavascriptInterface("lingjiWebApp");
        String appInfo = bridge.getAppInfo("onApp");
        assertEquals(browser.getPackageName(), new JSONObject(appInfo).getString("pluginid").split("@")[1]);
        assertEquals("javascript:onApp('" + new JSONObject().put("status", 1).put("data", appInfo).toString().replace("\\", "\\\\") + "')", lastJs(webView));
        assertNotNull(new JSONObject(bridge.getDeviceInfo()).getString("platform"));

        bridge.getUserInfo("onUser");
        assertTrue(lastJs(webView).startsWith("javascript:onUser('{\"status\":1"));

        // postMessage (V2): dispatched by method name, answered to the callback id.
        MMCJsCallJavaV2 v2 = (MMCJsCallJavaV2) shadow.getJavascriptInterface("MMCWKEventClient");
        v2.postMessage(new JSONObject().put("methodName", "getAppInfo").put("params", "{}").put("callBackID", "cb7").toString());
        assertTrue(lastJs(webView), lastJs(webView).startsWith("javascript:cb7('{\"status\":1"));

        // MMCLogin: nobody is logged in, so the login screen opens.
        bridge.MMCLogin("{}");
        Wait.until(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent login = shadowOf(browser).getNextStartedActivity();
        assertEquals(LoginDisplayActivity.class.getName(), login.getComponent().getClassName());

        // MMCShare: the share sheet opens (QQ installed); a platform answers to the page's callback.
        android.content.pm.PackageInfo qqApp = new android.content.pm.PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(browser.getPackageManager()).installPackage(qqApp);
        com.velviria.core.share.utils.SharePlatformHelper.enabledPlatforms = null;
        bridge.MMCShare(new JSONObject().put("title", "T").put("content", "C").put("url", url).toString(), "onShare");
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof app.launch.guide.ShareDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.launch.guide.ShareDialog sheet = (app.launch.guide.ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        androidx.recyclerview.widget.RecyclerView list = sheet.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        java.util.List<share.launch.ShareEntry> platforms = com.velviria.core.share.utils.SharePlatformHelper.getEnableSharePlatform(browser);
        int qq = -1;
        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).platform == com.velviria.core.share.constant.MMCShareConstant.PlatformType.qq) {
                qq = i;
            }
        }
        list.getChildAt(qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastJs(webView), lastJs(webView).startsWith("javascript:onShare('{\"status\":0"));

        // MMCOnlinePay: the checkout the host names opens with the page's order.
        bridge.MMCOnlinePay(new JSONObject().put("order_id", "A100").put("pay_point", "p1").toString());
        Intent pay = shadowOf(browser).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void aUserNameWithAnApostropheStaysInsideTheScriptString() {
        WebBrowserActivity browser = open(InfraRoutes.publishPage(server, "/web/name.html", PAGE));
        WebView webView = browser.webFragment.webView;
        browser.webFragment.params.mUserName = "O'Brien";
        ((MMCJsCallJava) shadowOf(webView).getJavascriptInterface("lingjiWebApp")).getLastUserInfoFromApp("onUser");
        assertTrue(lastJs(webView), lastJs(webView).contains("O\\'Brien"));
    }

    @Test
    public void longPressOnAnImageSavesIt() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(12, 12, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String image = InfraRoutes.publishMedia(server, "/media/web.png", png.toByteArray());
        WebBrowserActivity browser = open(InfraRoutes.publishPage(server, "/web/img.html", "<img src='" + image + "'>"));
        shadowOf(browser.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebView webView = browser.webFragment.webView;
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // The WebView's own long-press goes to its (absent) engine; the listener the app set is run.
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        android.widget.PopupWindow popup = shadowOf(browser.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(oms.mmc.R.id.image).performClick();
        for (int i = 0; i < 300 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(browser.getString(oms.mmc.R.string.lingji_save_path), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "SavedImage").listFiles();
        assertEquals(1, saved.length);
    }
}
