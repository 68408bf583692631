package oms.mmc.web;

import android.webkit.JavascriptInterface;

import app.web.jsbridge.JsBridge2;

/**
 * What a page can call as "lingjiWebApp": each method hands the call to the app's JS bridge.
 */
public class MMCJsCallJava {
    /**
     * Every annotated method below can be called by script in the page once this object is added
     * to a WebView. Only methods marked with JavascriptInterface are exposed, so a method added
     * without the annotation stays hidden from pages. The pairs exist so that a page may call with
     * or without data, or with or without a callback name; the bridge is picked by the number of
     * arguments. Each call is handed on unchanged, and string results go straight back to the
     * page. The two forms of one name must both stay, or pages calling the dropped form fail. The
     * bridge field is public and final, so it is fixed when this object is made.
     */
    public final JsBridge2 bridge;

    public MMCJsCallJava(JsBridge2 bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public String getAppInfo(String data) {
        return bridge.getAppInfo(data);
    }

    @JavascriptInterface
    public String getAppInfo() {
        return bridge.getAppInfo();
    }

    @JavascriptInterface
    public String getDeviceInfo(String data) {
        return bridge.getDeviceInfo(data);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return bridge.getDeviceInfo();
    }

    @JavascriptInterface
    public String getUserInfo(String data) {
        return bridge.getUserInfo(data);
    }

    @JavascriptInterface
    public String getUserInfo() {
        return bridge.getUserInfo();
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp(String data) {
        return bridge.getLastUserInfoFromApp(data);
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp() {
        return bridge.getLastUserInfoFromApp();
    }

    @JavascriptInterface
    public void MMCCloseWindow(String data) {
        bridge.MMCCloseWindow(data);
    }

    @JavascriptInterface
    public void MMCCloseWindow() {
        bridge.MMCCloseWindow();
    }

    @JavascriptInterface
    public void MMCOpenWindow(String data, String callback) {
        bridge.MMCOpenWindow(data, callback);
    }

    @JavascriptInterface
    public void MMCOpenWindow(String data) {
        bridge.MMCOpenWindow(data);
    }

    @JavascriptInterface
    public void MMCGoto(String data, String callback) {
        bridge.MMCGoto(data, callback);
    }

    @JavascriptInterface
    public void MMCGoto(String data) {
        bridge.MMCGoto(data);
    }

    @JavascriptInterface
    public void MMCComment(String data) {
        bridge.MMCComment(data);
    }

    @JavascriptInterface
    public void MMCComment() {
        bridge.MMCComment();
    }

    @JavascriptInterface
    public void MMCLogin(String data) {
        bridge.MMCLogin(data);
    }

    @JavascriptInterface
    public void MMCLogin() {
        bridge.MMCLogin();
    }

    @JavascriptInterface
    public void MMCLocalNotification(String data, String callback) {
        bridge.MMCLocalNotification(data, callback);
    }

    @JavascriptInterface
    public void MMCLocalNotification(String data) {
        bridge.MMCLocalNotification(data);
    }

    @JavascriptInterface
    public void MMCDownLoadApp(String data) {
        bridge.MMCDownLoadApp(data);
    }

    @JavascriptInterface
    public void showAd() {
        bridge.showAd();
    }

    @JavascriptInterface
    public void MMCLogout() {
        bridge.MMCLogout();
    }

    @JavascriptInterface
    public void MMCRegist(String data) {
        bridge.MMCRegist(data);
    }

    @JavascriptInterface
    public void MMCRegist() {
        bridge.MMCRegist();
    }

    @JavascriptInterface
    public void MMCShare(String data, String callback) {
        bridge.MMCShare(data, callback);
    }

    @JavascriptInterface
    public void MMCShare(String data) {
        bridge.MMCShare(data);
    }

    @JavascriptInterface
    public void MMCDailySign(String data, String callback) {
        bridge.MMCDailySign(data, callback);
    }

    @JavascriptInterface
    public void MMCDailySign(String data) {
        bridge.MMCDailySign(data);
    }

    @JavascriptInterface
    public void MMCOnlinePay(String data, String callback) {
        bridge.MMCOnlinePay(data, callback);
    }

    @JavascriptInterface
    public void MMCOnlinePay(String data) {
        bridge.MMCOnlinePay(data);
    }

    @JavascriptInterface
    public void MMCOnlineUserInfo(String data, String callback) {
        bridge.MMCOnlineUserInfo(data, callback);
    }

    @JavascriptInterface
    public void MMCOnlineUserInfo(String data) {
        bridge.MMCOnlineUserInfo(data);
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String data, String callback) {
        return bridge.MMCOnlineGetUserInfo(data, callback);
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String data) {
        return bridge.MMCOnlineGetUserInfo(data);
    }

    @JavascriptInterface
    public String MMCGetCommonParams(String data) {
        return bridge.MMCGetCommonParams(data);
    }

    @JavascriptInterface
    public String MMCGetCommonParams() {
        return bridge.MMCGetCommonParams();
    }

    @JavascriptInterface
    public void QimingDashiMsg(String data, String callback) {
        bridge.QimingDashiMsg(data, callback);
    }

    @JavascriptInterface
    public void QimingDashiMsg(String data) {
        bridge.QimingDashiMsg(data);
    }

    @JavascriptInterface
    public void QimingShowPaidTipsDialog(String data, String callback) {
        bridge.QimingShowPaidTipsDialog(data, callback);
    }

    @JavascriptInterface
    public void QimingShowPaidTipsDialog(String data) {
        bridge.QimingShowPaidTipsDialog(data);
    }

    @JavascriptInterface
    public void QimingAskForWechat(String data, String callback) {
        bridge.QimingAskForWechat(data, callback);
    }

    @JavascriptInterface
    public void QimingAskForWechat(String data) {
        bridge.QimingAskForWechat(data);
    }
}
