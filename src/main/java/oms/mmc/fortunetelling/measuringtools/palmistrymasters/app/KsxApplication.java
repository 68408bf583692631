package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sdk.cesuan.core.controller.CeSuanController;

import com.support.res.compat.ColorCompat;
import com.onekey.login.LoginSdk;
import com.service.stats.SdkConfig;
import com.service.stats.SdkManager;
import app.pay.checkout.PayHelper;
import com.platform.login.core.msg.LoginMsgHandler;
import push.core.PushManager;

import lib.app.fortune.measure.base.KsxBaseApplication;
import app.cache.util.TarotPrefs;
import lib.app.fortune.measure.login.LoginNavigator;
import lib.app.fortune.measure.login.action.ActionHelper;
import sytarex.LoginConfig;
import app.device.Logger;
import lib.app.web.js.bridge.WebJsControl;

import me.jessyan.autosize.AutoSizeConfig;

import oms.mmc.fortunetelling.measuringtools.liba_base.net.WebJsCallJava;
import oms.mmc.fortunetelling.measuringtools.palmistrymasters.R;

/**
 * Application entry point that configures every third-party SDK once per process.
 */
public final class KsxApplication extends KsxBaseApplication {
    public final String appId = "YOUR_TT_AD_APP_ID";

    public final void initSdk() {
        SdkConfig appConfig = new SdkConfig();
        appConfig.setAppId_V1("YOUR_APP_ID");
        appConfig.setLogEnabled(false);
        appConfig.setAppKey("YOUR_APP_KEY");
        appConfig.setAppSecret("YOUR_APP_SECRET");
        appConfig.setChannel("cn_kanshouxiang");
        appConfig.setVersion("U01");
        appConfig.setActionHelper(new ActionHelper());
        SdkManager.getInstance().setConfig(appConfig);
        SdkManager.getInstance().setContext(this);
        // Push is registered after the stats SDK has its config and context.
        PushManager.getInstance().initialize(this, "oms.mmc.fortunetelling");
    }

    public final void initPay() {
        // Payment is configured with LoginCallback so a logout from the pay flow clears the stored
        // user info.
        PayHelper.configure(false, "YOUR_SERVICE_APP_ID", "YOUR_SERVICE_APP_SECRET", new LoginCallback());
    }

    public final void initLoginConfig() {
        LoginConfig.getInstance().setAppId("YOUR_ONE_KEY_LOGIN_APP_ID");
        LoginConfig loginConfig = LoginConfig.getInstance();
        Drawable backgroundDrawable;
        // The themed getDrawable overload exists only from API 21; older devices use the
        // deprecated untheme version. The same split repeats below.
        if (Build.VERSION.SDK_INT >= 21) {
            backgroundDrawable = KsxBaseApplication.getInstance().getResources().getDrawable(R.color.oms_mmc_white, KsxBaseApplication.getInstance().getTheme());
        } else {
            backgroundDrawable = KsxBaseApplication.getInstance().getResources().getDrawable(R.color.oms_mmc_white);
        }
        loginConfig.setBackgroundDrawable(backgroundDrawable);
        Drawable buttonDrawable;
        if (Build.VERSION.SDK_INT >= 21) {
            buttonDrawable = KsxBaseApplication.getInstance().getResources().getDrawable(R.drawable.shape_login, KsxBaseApplication.getInstance().getTheme());
        } else {
            buttonDrawable = KsxBaseApplication.getInstance().getResources().getDrawable(R.drawable.shape_login);
        }
        loginConfig.setButtonDrawable(buttonDrawable);
        // The Resources-based color lookup is used from API 23, the single-argument helper
        // otherwise.
        loginConfig.setAccentColor(Build.VERSION.SDK_INT >= 23 ? ColorCompat.getColor(KsxBaseApplication.getInstance().getResources(), R.color.talvavan_login_accent) : ColorCompat.getColor(R.color.talvavan_login_accent));
        Drawable backDrawable;
        if (Build.VERSION.SDK_INT >= 21) {
            backDrawable = KsxBaseApplication.getInstance().getResources().getDrawable(R.drawable.ksx_back, KsxBaseApplication.getInstance().getTheme());
        } else {
            backDrawable = KsxBaseApplication.getInstance().getResources().getDrawable(R.drawable.ksx_back);
        }
        loginConfig.setBackDrawable(backDrawable);
        // Init runs after all LoginConfig styling is set, so the login screen is built with those
        // values; the outcome is only logged by InitCallback.
        LoginSdk.getInstance().init(getApplicationContext(), "YOUR_ONE_KEY_LOGIN_APP_ID", InitCallback.instance);
    }

    public final void initLogin() {
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        msgHandler.setNavigator(new LoginNavigator());
        // The navigator must be set before init so login messages have somewhere to route.
        LoginMsgHandler.getMsgHandler().init(this, false);
        WebJsControl instance = WebJsControl.getInstance();
        instance.setListener(new WebJsCallJava());
    }

    public final void initCalraVio() {
        CeSuanController calraVioController = CeSuanController.getInstance();
        // The CalraVio module is turned off but still given its credentials.
        calraVioController.setEnabled(false);
        CeSuanController calraVioController2 = CeSuanController.getInstance();
        calraVioController2.setAppId("YOUR_SERVICE_APP_ID");
        CeSuanController calraVioController3 = CeSuanController.getInstance();
        calraVioController3.setSignKey("YOUR_SERVICE_APP_SECRET");
    }

    public final void initAutoSize() {
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance();
        autoSizeConfig.setCustomFragment(true);
    }

    public final void initRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator.instance);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator.instance);
    }

    public final void initAd() {
        // Network types 4 and 3 are the ones allowed for direct downloads; multi-process is off,
        // so the ad SDK is used from this process only.
        TTAdSdk.init(this, new TTAdConfig.Builder().appId(this.appId).useTextureView(false).appName("看手相").titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(Logger.debug).directDownloadNetworkType(4, 3).supportMultiProcess(false).build());
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Debug is set false before initAd reads Logger.debug for the ad SDK debug flag.
        Logger.setDebug(false);
        initSdk();
        initLogin();
        initPay();
        initLoginConfig();
        initCalraVio();
        initAutoSize();
        initAd();
        initRefresh();
        TarotPrefs.init(this);
    }
}
