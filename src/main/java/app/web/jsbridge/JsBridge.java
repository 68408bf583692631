/*
 * Declares the calls a web page can make into the app, mostly as paired overloads: one takes a
 * data string, sometimes with a callback string, and the other drops an argument. The get methods
 * return strings with app, device, user or common-parameter data. The MMC and Qiming methods
 * trigger app actions such as opening or closing windows, login, sharing, payment and
 * notifications.
 */
package app.web.jsbridge;

public interface JsBridge {
    String getAppInfo(String data);

    String getAppInfo();

    String getDeviceInfo(String data);

    String getDeviceInfo();

    String getUserInfo(String data);

    String getUserInfo();

    String getLastUserInfoFromApp(String data);

    String getLastUserInfoFromApp();

    void MMCCloseWindow(String data);

    void MMCCloseWindow();

    void MMCOpenWindow(String data, String callback);

    void MMCOpenWindow(String data);

    void MMCGoto(String data, String callback);

    void MMCGoto(String data);

    void MMCComment(String data);

    void MMCComment();

    void MMCLogin(String data);

    void MMCLogin();

    void MMCLocalNotification(String data, String callback);

    void MMCLocalNotification(String data);

    /**
     * MMCDownLoadApp has a single data-only form, unlike most actions.
     */
    void MMCDownLoadApp(String data);

    /**
     * showAd and MMCLogout take no arguments and have no overloads.
     */
    void showAd();

    void MMCLogout();

    void MMCRegist(String data);

    void MMCRegist();

    void MMCShare(String data, String callback);

    void MMCShare(String data);

    void MMCDailySign(String data, String callback);

    void MMCDailySign(String data);

    void MMCOnlinePay(String data, String callback);

    void MMCOnlinePay(String data);

    void MMCOnlineUserInfo(String data, String callback);

    void MMCOnlineUserInfo(String data);

    /**
     * Returns a string directly, unlike the void MMCOnlineUserInfo pair.
     */
    String MMCOnlineGetUserInfo(String data, String callback);

    String MMCOnlineGetUserInfo(String data);

    String MMCGetCommonParams(String data);

    String MMCGetCommonParams();

    void QimingDashiMsg(String data, String callback);

    void QimingDashiMsg(String data);

    void QimingShowPaidTipsDialog(String data, String callback);

    void QimingShowPaidTipsDialog(String data);

    void QimingAskForWechat(String data, String callback);

    void QimingAskForWechat(String data);
}
