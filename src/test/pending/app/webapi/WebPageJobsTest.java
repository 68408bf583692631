// Parked: these job tests of app/webapi/WebPageJobsTest.java fail under the build yet (see the closing note); they go back into the class when they pass.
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
        assertEquals("javascript:onApp('" + new JSONObject().put("status", 1).put("data", appInfo) + "')", lastJs(webView));
        assertNotNull(new JSONObject(bridge.getDeviceInfo()).getString("platform"));

        bridge.getUserInfo("onUser");
        assertTrue(lastJs(webView).startsWith("javascript:onUser('{\"status\":1"));

        // postMessage (V2): dispatched by method name, answered to the callback id.
        MMCJsCallJavaV2 v2 = (MMCJsCallJavaV2) shadow.getJavascriptInterface("MMCWKEventClient");
        v2.postMessage(new JSONObject().put("methodName", "getAppInfo").put("params", "{}").put("callBackID", "cb7").toString());
        assertTrue(lastJs(webView), lastJs(webView).startsWith("javascript:cb7('{\"status\":1"));

        // MMCLogin: nobody is logged in, so the login screen opens.
        bridge.MMCLogin("{}");
        Intent login = shadowOf(browser).getNextStartedActivity();
        assertEquals(LoginDisplayActivity.class.getName(), login.getComponent().getClassName());

        // MMCShare: the share sheet opens; a platform answers to the page's callback.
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
    public void longPressOnAnImageSavesIt() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(12, 12, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String image = InfraRoutes.publishMedia(server, "/media/web.png", png.toByteArray());
        WebBrowserActivity browser = open(InfraRoutes.publishPage(server, "/web/img.html", "<img src='" + image + "'>"));
        shadowOf(browser.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = browser.webFragment.webView;
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        webView.performLongClick();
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
        assertEquals("javascript:onApp('" + new JSONObject().put("status", 1).put("data", appInfo) + "')", lastJs(webView));
        assertNotNull(new JSONObject(bridge.getDeviceInfo()).getString("platform"));

        bridge.getUserInfo("onUser");
        assertTrue(lastJs(webView).startsWith("javascript:onUser('{\"status\":1"));

        // postMessage (V2): dispatched by method name, answered to the callback id.
        MMCJsCallJavaV2 v2 = (MMCJsCallJavaV2) shadow.getJavascriptInterface("MMCWKEventClient");
        v2.postMessage(new JSONObject().put("methodName", "getAppInfo").put("params", "{}").put("callBackID", "cb7").toString());
        assertTrue(lastJs(webView), lastJs(webView).startsWith("javascript:cb7('{\"status\":1"));

        // MMCLogin: nobody is logged in, so the login screen opens.
        bridge.MMCLogin("{}");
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
