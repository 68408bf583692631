/*
 * Configures the app's services once, when the process starts. onCreate runs fixed init steps in
 * order: stats, tracking and push, login message handling, pay, login-screen styling plus its SDK
 * init, the CalraVio module, screen auto-sizing, the ad SDK, then the default refresh header and
 * footer. The preference store is initialized last. Each step writes into a process-wide singleton
 * or a static setting, so later screens read these values rather than receiving them. Logger debug
 * is switched off before initAd reads Logger.debug.
 */
package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import calravio.data.CalraVioManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.onekey.login.LoginSdk;
import com.service.stats.SdkConfig;
import com.service.stats.SdkManager;
import app.pay.checkout.PayHelper;
import login.auth.LoginManager2;
import push.core.PushManager;

import app.kit.module.common.base.App;
import app.cache.util.TarotPrefs;
import login.auth.LoginNavigatorImpl;
import app.download.action.ActionDispatcher;
import sytarex.LoginConfig;
import app.device.Logger;
import app.settings.Settings2;

import me.jessyan.autosize.AutoSizeConfig;

import oms.mmc.fortunetelling.measuringtools.liba_base.net.WebJsCallJava;
import oms.mmc.fortunetelling.measuringtools.palmistrymasters.R;

public final class KsxApplication extends App {
    /**
     * App id passed to the ad SDK's config builder in initAd.
     */
    public final String appId = "YOUR_TT_AD_APP_ID";

    public final void initSdk() {
        // The config is filled in completely and handed to SdkManager before the context is set.
        // The tracker and push manager are then initialized with this application.
        SdkConfig appConfig = new SdkConfig();
        appConfig.setAppId_V1("YOUR_APP_ID");
        appConfig.setLogEnabled(false);
        appConfig.setAppKey("YOUR_APP_KEY");
        appConfig.setAppSecret("YOUR_APP_SECRET");
        appConfig.setChannel("cn_kanshouxiang");
        appConfig.setVersion("U01");
        appConfig.setActionHelper(new ActionDispatcher());
        SdkManager.getInstance().setConfig(appConfig);
        SdkManager.getInstance().setContext(this);
        app.track.Tracker.getInstance().init(this);
        PushManager.getInstance().initialize(this, "oms.mmc.fortunetelling");
    }

    public final void initPay() {
        // Registers LoginCallback as the pay module's lifecycle listener, together with the
        // service app id and secret.
        PayHelper.configure(false, "YOUR_SERVICE_APP_ID", "YOUR_SERVICE_APP_SECRET", new LoginCallback());
    }

    public final void initLoginConfig() {
        LoginConfig.getInstance().setAppId("YOUR_ONE_KEY_LOGIN_APP_ID");
        LoginConfig loginConfig = LoginConfig.getInstance();
        Drawable backgroundDrawable;
        // getDrawable(int, Theme) exists from API 21. Older releases use the single-argument form.
        // The same split is repeated for the button and back drawables.
        if (Build.VERSION.SDK_INT >= 21) {
            backgroundDrawable = App.getInstance().getResources().getDrawable(R.color.oms_mmc_white, App.getInstance().getTheme());
        } else {
            backgroundDrawable = App.getInstance().getResources().getDrawable(R.color.oms_mmc_white);
        }
        loginConfig.setBackgroundDrawable(backgroundDrawable);
        Drawable buttonDrawable;
        if (Build.VERSION.SDK_INT >= 21) {
            buttonDrawable = App.getInstance().getResources().getDrawable(R.drawable.shape_login, App.getInstance().getTheme());
        } else {
            buttonDrawable = App.getInstance().getResources().getDrawable(R.drawable.shape_login);
        }
        loginConfig.setButtonDrawable(buttonDrawable);
        // ResourcesCompat.getColor is used from API 23 and ContextCompat.getColor below it. Both
        // resolve the same accent color resource.
        loginConfig.setAccentColor(Build.VERSION.SDK_INT >= 23 ? ResourcesCompat.getColor(App.getInstance().getResources(), R.color.talvavan_login_accent, null) : ContextCompat.getColor(App.getInstance(), R.color.talvavan_login_accent));
        Drawable backDrawable;
        if (Build.VERSION.SDK_INT >= 21) {
            backDrawable = App.getInstance().getResources().getDrawable(R.drawable.ksx_back, App.getInstance().getTheme());
        } else {
            backDrawable = App.getInstance().getResources().getDrawable(R.drawable.ksx_back);
        }
        loginConfig.setBackDrawable(backDrawable);
        // The SDK is initialized only after every style value has been set on LoginConfig, and it
        // reports its outcome to InitCallback.
        LoginSdk.getInstance().init(getApplicationContext(), "YOUR_ONE_KEY_LOGIN_APP_ID", InitCallback.instance);
    }

    public final void initLogin() {
        LoginManager2 msgHandler = LoginManager2.getMsgHandler();
        // The navigator is set on the shared message handler before init runs. WebJsCallJava is
        // then registered as the Settings2 listener.
        msgHandler.setNavigator(new LoginNavigatorImpl());
        LoginManager2.getMsgHandler().init(this, false);
        Settings2 instance = Settings2.getInstance();
        instance.setListener(new WebJsCallJava());
    }

    public final void initCalraVio() {
        CalraVioManager calraVioController = CalraVioManager.getInstance();
        // The CalraVio module is turned off but still given its credentials.
        calraVioController.setEnabled(false);
        CalraVioManager calraVioController2 = CalraVioManager.getInstance();
        calraVioController2.setAppId("YOUR_SERVICE_APP_ID");
        CalraVioManager calraVioController3 = CalraVioManager.getInstance();
        calraVioController3.setSignKey("YOUR_SERVICE_APP_SECRET");
    }

    public final void initAutoSize() {
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance();
        // Turns on AutoSize's adaptation for custom fragments.
        autoSizeConfig.setCustomFragment(true);
    }

    public final void initRefresh() {
        // These are static defaults, so they apply only to SmartRefreshLayout instances created
        // after this call that supply no header or footer of their own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator.instance);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator.instance);
    }

    public final void initAd() {
        // Passes the ad SDK this app's id, with texture view and multi-process support off and
        // debug taken from Logger.debug.
        TTAdSdk.init(this, new TTAdConfig.Builder().appId(this.appId).useTextureView(false).appName("看手相").titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(Logger.debug).directDownloadNetworkType(4, 3).supportMultiProcess(false).build());
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Runs before any init step, so initAd reads Logger.debug after it has been set to false.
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
