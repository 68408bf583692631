/*
 * Hosts the home screen: a bottom RadioGroup switches among four fragments in one container, each
 * created on first use or recovered by its class-name tag, with the chosen one shown and the rest
 * hidden. At startup initViews registers a receiver for login plugin broadcasts, settles the
 * stored login state or refreshes the token, and, when splash config exists, schedules an update
 * check, fetches parameters and may run the splash launch flow. On a login broadcast the receiver
 * syncs reports, binds orders to the user, posts a changed token and uploads the push token, all
 * as signed HTTP requests. initData adds the tab listener and a parameter-driven link open limited
 * by a stored date, and onDestroy unregisters the receiver that initViews registered. The fragment
 * fields and hasShownPopup are the state these paths share.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.pay.order.PayApi;
import app.pay.order.BindAccountOnInstallCallback;
import login.ui.base.ToastUtil;
import login.auth.LoginManager2;
import login.auth.LoginNavigator;
import app.login.api.LoginApi;
import push.core.PushManager;

import app.util2.AppUtils;
import app.util.AccountUtils;
import app.helper.RequestSigner;
import app.splash.SplashAdManager;
import app.splash.SplashConfig;
import app.splash.SplashAdCallback;
import app.trace.TimeCounter;
import app.kit.module.common.base.App;
import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.config.ParameterManager;
import app.device.ContextCallback;
import app.device.DeferredCallback;
import app.update.VersionCheckTask;
import app.update.UpdateHelper;
import app.share.LaunchManager;
import share.launch.LaunchDataManager;
import app.track.event.UserInfo;
import app.track.event.LinkEvent;
import app.track.lifecycle.PageCallback;
import app.track.Tracker;
import analytics.auto.track.agent.ClickTracker;
import app.webapi.ApiClient;
import app.webapi.UrlConstants;
import app.cache.util.TarotPrefs;
import app.fortune.presenter.SyncOrderCallback;
import app.fortune.presenter.ReportCallback;
import app.fortune.presenter.HomeAdPresenter;
import app.fortune.presenter.AdvicePresenter;
import app.fortune.presenter.AdviceCallback;
import app.fortune.contract.HomePresenterBase;
import app.fortune.contract.ReportView;
import app.fortune.contract.AdvicePresenterBase;
import app.callback2.LoginStatusListener;
import app.callback2.RegisterPushTokenCallback;
import app.usercenter.ui.StoreFragment;
import app.usercenter.ui.QuestionFragment;
import app.usercenter.ui.MineFragment;
import app.tarot.token.TokenSaveCallback;
import app.web.jsbridge.ActivityClassProvider;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportData;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.fragment.KsxFragment;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Serves as its own MVP view, so HomeAdPresenter's report, pay and loading callbacks arrive on the
 * empty ReportView methods below; PageCallback supplies onPageReady and ActivityClassProvider
 * supplies getActivityClass.
 */
public final class MainActivity extends BaseActivity implements ReportView, PageCallback, ActivityClassProvider {

    /**
     * Set to true on the first switch to the rb_qc tab, before the popup check runs, so the store
     * popup logic runs at most once per activity instance even when no dialog ends up shown.
     */
    public boolean hasShownPopup;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press is always more than 2000 ms after it and shows the hint instead of leaving.
     */
    public long lastBackPressTime;
    /**
     * Fragments for the four tabs, each null until its tab is first shown; after recreation they
     * are found again by their class-name tag rather than added a second time.
     */
    public KsxFragment ksxFragment;
    public StoreFragment storeFragment;
    public QuestionFragment masterFragment;
    public MineFragment shopFragment;
    /**
     * Color resource id last applied by setStatusBarColor2, used to skip reapplying the same
     * color; 0 until the first call.
     */
    public int statusBarColor;
    /**
     * Maps a view id to the view found for it, filled lazily by findViewCached.
     */
    public HashMap viewCache;
    /*** 接收登录插件的广播 */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        // Handles login plugin events by "talvavan_login_type": 1 login, 2 logout, 3 register, 4
        // change; any other value does nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null) {
                return;
            }
            // Only broadcasts whose talvavan_login_pkg extra equals this app's package name are
            // handled; a missing or empty extra, or another package's name, returns at once.
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            if (TextUtils.isEmpty(pkg) || !pkg.equals(context.getPackageName())) {
                return;
            }
            // A missing type extra reads as 0, which matches none of the branches and returns
            // without effect.
            int type = intent.getIntExtra("talvavan_login_type", 0);
            LoginManager2 handler = LoginManager2.getInstance();
            // Stays empty unless a push registration id is found further down, and the push upload
            // runs only when it is non-empty.
            String umengToken = "";
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            ToastUtil.getInstance().showToast(context, MainActivity.this.getString(R.string.ksx_change_message));
                        }
                        return;
                    }
                    TextUtils.isEmpty(intent.getStringExtra("phone"));
                    ToastUtil.getInstance().showToast(context, MainActivity.this.getString(R.string.ksx_register_success));
                    // The plugin token is posted to the login union URL only when it differs from
                    // the copy kept under loginPluginToken, so repeated broadcasts carrying the
                    // same token send nothing.
                    String lastToken = TarotPrefs.sharedPreferences.getString("loginPluginToken", "");
                    LoginManager2 handler1 = LoginManager2.getInstance();
                    // Compares through TextUtils.equals, so a null token counts as different from
                    // the stored one, as in the login branch below.
                    if (!TextUtils.equals(handler1.getAccessToken(), lastToken)) {
                        LoginManager2 handler2 = LoginManager2.getInstance();
                        // The new token is stored before the session check, so even a token from
                        // an invalid session is recorded and will not count as new next time.
                        TarotPrefs.putString("loginPluginToken", handler2.getAccessToken());
                        if (handler2.isSessionValid()) {
                            String token = handler2.getAccessToken();
                            TokenSaveCallback callback = new TokenSaveCallback();
                            String loginUnionUrl = UrlConstants.loginUnionUrl;
                            new PostRequest(loginUnionUrl).params("token", token).params("platform", 48).execute(callback);
                        }
                    }
                    return;
                }
                // Logout clears both stored tokens; with loginPluginToken gone, the next login
                // reads the default empty string, so any non-empty new token counts as changed and
                // is posted again.
                TarotPrefs.sharedPreferences.edit().remove("token").apply();
                TarotPrefs.sharedPreferences.edit().remove("loginPluginToken").apply();
                // Without a navigator the login screen is not opened, but the toast and report
                // reload below still run.
                LoginNavigator navigator = handler.navigator;
                if (navigator != null) {
                    navigator.openLoginMain(context);
                }
                ToastUtil.getInstance().showToast(context, MainActivity.this.getString(R.string.ksx_login_exit_success));
                // Reloads the home tab's reports after logout; nothing happens if that fragment
                // was never created.
                KsxFragment ksxFragment = MainActivity.this.ksxFragment;
                if (ksxFragment != null) {
                    ksxFragment.reloadReports();
                }
                return;
            }
            handler.isSessionValid();
            ToastUtil.getInstance().showToast(context, MainActivity.this.getString(R.string.ksx_login_success));
            // 同步报告数据
            HomePresenterBase component = getMessageHandler(MainActivity.this);
            if (component != null) {
                HomeAdPresenter presenter = (HomeAdPresenter) component;
                BaseView reportView = (ReportView) presenter.view;
                if (reportView != null) {
                    reportView.showLoading(null);
                }
                ReportCallback reportCallbackHandler = new ReportCallback(presenter);
                // Signing adds common headers, then HMAC headers built from the API host, the
                // request's method name and the path, then token headers; the path given to
                // buildHmacHeaders is this URL's path, so the two must change together.
                PostRequest request = new PostRequest("https://api.fortune.example/hands/report/sync");
                Request headerRequest = request.headers(ApiClient.commonHeaders());
                String apiHost = PayApi.getApiHost();
                String method = request.getMethod().toString();
                headerRequest.headers(PayApi.buildHmacHeaders(apiHost, method, "/hands/report/sync"))
                        .headers(ApiClient.tokenHeaders())
                        .execute(reportCallbackHandler);
            }
            // 绑定订单到当前用户
            HomePresenterBase presenterBase = (HomePresenterBase) MainActivity.this.presenter;
            if (presenterBase != null) {
                HomeAdPresenter homePresenter = (HomeAdPresenter) presenterBase;
                LoginManager2 msgHandler = LoginManager2.getInstance();
                TalvavanUserInFo userInFo = msgHandler.userInfo;
                // Orders are bound to the logged-in user id, or to an empty string when the
                // session is invalid or no user info is loaded.
                String userId;
                if (LoginManager2.getInstance().isSessionValid() && userInFo != null) {
                    userId = userInFo.getUserId();
                } else {
                    userId = "";
                }
                App app = App.getInstance();
                SyncOrderCallback syncOrderCallback = new SyncOrderCallback(homePresenter);
                String installedId;
                if (TextUtils.isEmpty(null)) {
                    // A stored installation id is reused only when it was saved under the current
                    // version name; for example a value stored at version 2.1.0 is used while the
                    // app is 2.1.0 but becomes null after an upgrade to 2.2.0.
                    if (((String) AppUtils.getUpdateData(app, "talvavan_pay_version_id", "")).equals(AppUtils.getVersionNameOrUnknown(app))) {
                        installedId = (String) AppUtils.getUpdateData(app, "talvavan_pay_installed_id", "");
                    } else {
                        installedId = null;
                    }
                    // Without a usable id the installation is registered first, and
                    // BindAccountOnInstallCallback carries the user id and syncOrderCallback for
                    // the bind that follows; with one, the account is bound directly.
                    if (TextUtils.isEmpty(installedId)) {
                        PayApi.registerInstallation(app, "bindOrder", new BindAccountOnInstallCallback(syncOrderCallback, app, "bindOrder", userId));
                    } else {
                        PayApi.bindAccount(app, "bindOrder", installedId, userId, syncOrderCallback);
                    }
                } else {
                    installedId = null;
                    PayApi.bindAccount(app, "bindOrder", installedId, userId, syncOrderCallback);
                }
            }
            // Repeats the token-change check of the register branch, so a login also updates
            // loginPluginToken and posts the token when it changed.
            String lastTokenx = TarotPrefs.sharedPreferences.getString("loginPluginToken", "");
            LoginManager2 handlerx = LoginManager2.getInstance();
            if (!TextUtils.equals(handlerx.getAccessToken(), lastTokenx)) {
                String tokenvx = handlerx.getAccessToken();
                TarotPrefs.putString("loginPluginToken", tokenvx);

                LoginManager2 handlerx1x = LoginManager2.getInstance();
                if (handlerx1x.isSessionValid()) {
                    String tokenv = handlerx1x.getAccessToken();
                    TokenSaveCallback callback = new TokenSaveCallback();
                    String loginUnionUrl = UrlConstants.loginUnionUrl;
                    new PostRequest(loginUnionUrl).params("token", tokenv).params("platform", 48).execute(callback);
                }
            }
            //注册消息推送
            MainActivity activity = MainActivity.this;
            if (PushManager.getInstance() == null) {
                throw null;
            }
            // The push token is the registration id from the push SDK; an empty id leaves
            // umengToken empty and skips the upload.
            String registrationId = PushAgent.getInstance(activity).getRegistrationId();
            if (!TextUtils.isEmpty(registrationId)) {
                umengToken = registrationId;
            }
            if (umengToken.length() > 0) {
                String token = LoginManager2.getInstance().getAccessToken();
                // The upload also needs an access token, because the headers are signed with it
                // together with the method POST and the path /auth/push/collect, which match this
                // request.
                if (token != null) {
                    RegisterPushTokenCallback callback = new RegisterPushTokenCallback();
                    String pushCollectUrl = UrlConstants.authPushCollectUrl;
                    new PostRequest(pushCollectUrl)
                            .headers(AppUtils.buildSignedHeaders(activity, "POST", "/auth/push/collect", token))
                            .params("push_type", "umeng")
                            .params("token", umengToken)
                            .params("device_name", Build.MODEL)
                            .execute(callback);
                }
            }
        }
    };

    /**
     * Returns the activity's presenter typed as HomePresenterBase; the receiver null-checks the
     * result before use.
     */
    public static final HomePresenterBase getMessageHandler(MainActivity activity) {
        return (HomePresenterBase) activity.presenter;
    }

    /**
     * Delegates to showKsxFragment, which does nothing when KsxFragment is already visible.
     */
    public static final void reloadKsxFragment(MainActivity activity) {
        activity.showKsxFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_activity_main;
    }

    /**
     * The activity itself is the view handed to the presenter.
     */
    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * The receiver casts the presenter to HomeAdPresenter, so this must keep returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return new HomeAdPresenter();
    }

    // The tab and parameter listeners are set in initData, once the views exist.
    @Override
    public void initListeners() {
    }

    /**
     * Startup order: register the login receiver, report the device, settle the stored login
     * state, set up the update check, parameters and splash, then select the first tab and show
     * KsxFragment.
     */
    @Override
    public void initViews() {
        this.setTopShadowVisible(false);
        // Not exported, so only broadcasts sent from inside this app reach loginReceiver. The
        // overload with flags exists from API 26 on.
        IntentFilter loginFilter = new IntentFilter("mmc.talvavan.login.action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(this.loginReceiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.loginReceiver, loginFilter);
        }
        LoginApi.reportDeviceInfo(this);

        LoginManager2 handler = LoginManager2.getInstance();
        LoginManager2.LoginCallback listener = new LoginStatusListener(this);
        // A non-empty stored login key makes the listener report false, and the key is then
        // cleared with commit, which writes synchronously, so this fires only once; otherwise a
        // logged-in user whose token is no longer valid is refreshed with the stored access and
        // refresh tokens, if a navigator exists.
        if (!TextUtils.isEmpty(this.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE).getString("talvavan_login_login_key", ""))) {
            listener.onResult(false);
            this.getSharedPreferences("talvavan_login_db_we", Context.MODE_PRIVATE).edit().putString("talvavan_login_login_key", "").commit();
        } else if (handler.isLoggedIn() && !handler.isTokenValid()) {
            LoginNavigator navigator = handler.navigator;
            if (navigator != null) {
                navigator.refreshToken(this, handler.tokenModel.getAccessToken(), handler.tokenModel.getRefreshToken(), listener);
            }
        }
        // The OpenSplashAd extra defaults to false, which skips the launch flow below.
        SplashAdManager.Holder.instance.openSplashAd = getIntent().getBooleanExtra("OpenSplashAd", false);
        SplashAdManager splash = SplashAdManager.Holder.instance;
        NoopCallback noopCallback = NoopCallback.instance;
        // Without splash config only a toast is shown: the update check, parameter fetch and
        // launch flow are all skipped.
        if (splash.config == null) {
            Toast.makeText(this, "请设置应用参数", Toast.LENGTH_LONG).show();
        } else {
            UpdateHelper updateHelper = UpdateHelper.getInstance();
            SplashConfig appConfig = splash.config;
            String appId = appConfig.appId;
            boolean isEnglish = appConfig.isEnglish;
            // 随机延迟1~5秒后执行检查
            if (!AppUtils.getAppProperty(this, "SP_DATE", "").equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && !updateHelper.isUpdating) {
                // Math.random() is in [0, 1), so num is 1 to 5; for example 0.73 gives 3.65,
                // truncated to 3, plus 1 is 4, a delay of 4000 ms.
                int num = (int) (Math.random() * 5.0) + 1;
                new Handler().postDelayed(new VersionCheckTask(updateHelper, this, appId, isEnglish), num * 1000);
            }

            // Fetches parameters for the configured app id; the no-op listener means nothing here
            // waits for the result.
            ParameterManager.getInstance().fetch(this, splash.config.appId, noopCallback);
            if (splash.openSplashAd) {
                // The launch flow runs in this order: launch with type 1 and no callback, start
                // with type 1 and the app title, then launch with type 2 and a SplashAdCallback.
                LaunchManager launchManager = LaunchManager.getInstance();
                launchManager.launch((Activity) this, 1, false, (LaunchManager.ShareCallbackHolder) null);
                launchManager.start(this, 1, splash.config.appTitle);
                launchManager.launch(this, 2, false, new SplashAdCallback(splash, launchManager, this));
            }
            LoginApi.reportDeviceInfo(this);
            AppUtils.checkDeviceRegistration(this);
        }
        AppUtils.checkDeviceRegistration(this);
        ((RadioGroup) this.findViewCached(R.id.rg_tab)).check(R.id.rb_sx);
        this.setTabVisible(true);
        this.showKsxFragment();

        MobclickAgent.onEvent(this, "shouxiang_TAB", "看手相");
        // The sleep runs on a new thread so the UI thread is not blocked, and the color change is
        // posted back with runOnUiThread because window calls belong on the UI thread.
        new Thread(() -> {
            SystemClock.sleep(300L);
            runOnUiThread(() -> setStatusBarColor2(R.color.ksx_home_status_color));
        }).start();
    }

    /**
     * Shows KsxFragment in fl_fragment and hides the other three in one transaction; it returns
     * early when KsxFragment exists and is visible, so repeated taps on the first tab commit
     * nothing.
     */
    public final void showKsxFragment() {
        Fragment current = this.ksxFragment;
        if (current != null && !current.isHidden()) {
            return;
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        // When the field is null, a KsxFragment already registered under its tag, as after
        // recreation, is taken over instead of adding a second copy.
        if (this.ksxFragment == null) {
            // Lookups and adds use the same tag, the class name of KsxFragment.
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(KsxFragment.class.getName());
            if (!(fragment instanceof KsxFragment)) {
                KsxFragment newFragment = new KsxFragment();
                newFragment.setArguments(null);
                this.ksxFragment = newFragment;
                transaction.add(R.id.fl_fragment, newFragment, KsxFragment.class.getName());
            } else {
                Fragment fragment2 = this.getSupportFragmentManager().findFragmentByTag(KsxFragment.class.getName());
                this.ksxFragment = fragment2 instanceof KsxFragment ? (KsxFragment) fragment2 : null;
            }
        }
        KsxFragment ksxFragment = this.ksxFragment;
        if (ksxFragment != null) {
            transaction.show(ksxFragment);
        }
        // Each other tab's fragment is hidden only if it was created; tabs never opened are
        // skipped.
        StoreFragment storeFragment = this.storeFragment;
        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
        QuestionFragment questionFragment = this.masterFragment;
        if (questionFragment != null) {
            transaction.hide(questionFragment);
        }
        MineFragment shopFragment = this.shopFragment;
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        transaction.commit();
    }

    /**
     * Applies a color resource to the status bar only when it differs from the last one; for
     * example choosing rb_ww then rb_qc sets white once and the second call returns at once. The
     * color is read through the resources on API 23 and up and through the other overload below
     * that, and the window is changed only on API 21 and up.
     */
    public final void setStatusBarColor2(int id) {
        int color = id;
        if (this.statusBarColor != color) {
            this.statusBarColor = color;
            int colorVal = Build.VERSION.SDK_INT >= 23 ? RequestSigner.getColor(App.getInstance().getResources(), color) : RequestSigner.getColor(color);
            if (Build.VERSION.SDK_INT >= 21) {
                this.getWindow().clearFlags(67108864);
                this.getWindow().addFlags(Integer.MIN_VALUE);
                this.getWindow().setStatusBarColor(colorVal);
            }
        }
    }

    public void onResumeHook() {
    }

    @Override
    public void initData() {
        // Fetches online parameters for app id 111111; when they arrive, the daoliang_plug_data
        // value may open a link, at most once per stored date and only while the named package is
        // not installed.
        ParameterManager.getInstance().fetch(this, "111111", new ParameterManager.ParameterListener() {
            @Override
            public final void onFinish() {
                Activity c = MainActivity.this;
                ContextCallback openCallback = UrlOpenCallback.instance;
                // Nothing runs if the activity was destroyed before the parameters arrived.
                if (!AppUtils.isContextDestroyed(c)) {
                    String info = ParameterManager.getInstance().getParameter(c, "daoliang_plug_data", "");
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            // The JSON is read for isOpen, url, packageName and second; a missing
                            // isOpen reads as false, while a missing url, packageName or second
                            // throws and is caught below, so nothing opens.
                            JSONObject json = new JSONObject(info);
                            if (json.optBoolean("isOpen")) {
                                String jsonUrl = json.getString("url");
                                String pkg = json.getString("packageName");
                                int second = json.getInt("second");
                                if (!TextUtils.isEmpty(jsonUrl) && !TextUtils.isEmpty(pkg)) {
                                    // The date stored under daoliang_plug_date_key is compared
                                    // with today's date.
                                    String dateKey = (String) AppUtils.getUpdateData(c, "daoliang_plug_date_key", "");
                                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                                    // 每天最多打开一次，且目标应用未安装时才打开
                                    if (!dateKey.equals(today)) {
                                        // getPackageInfo throws NameNotFoundException when the
                                        // package is absent, which counts as not installed.
                                        PackageManager pm = c.getPackageManager();
                                        boolean isPkgInstalled = false;
                                        try {
                                            if (pm.getPackageInfo(pkg, 256) != null) {
                                                isPkgInstalled = true;
                                            }
                                        } catch (PackageManager.NameNotFoundException e) {
                                            isPkgInstalled = false;
                                        }

                                        if (!isPkgInstalled) {
                                            // With second 3 the link opens after 3000 ms through
                                            // DeferredCallback, which receives today's date; with
                                            // second 0 it opens at once and today's date is stored
                                            // here, so it will not open again that day.
                                            if (second != 0) {
                                                new Handler()
                                                        .postDelayed(new DeferredCallback(c, openCallback, jsonUrl, today), second * 1000);
                                            } else {
                                                openCallback.onCallback(c, jsonUrl);
                                                AppUtils.putUpdateData(c, "daoliang_plug_date_key", today);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        ((RadioGroup) this.findViewCached(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // The click is tracked before any branch runs, on every tab change.
                ClickTracker.trackClick(group);

                // rb_sx falls to the final else; rb_ww, rb_qc and rb_wd are handled in turn, and
                // any other id does nothing beyond the click tracking.
                if (checkedId != R.id.rb_sx) {
                    if (checkedId == R.id.rb_ww) {
                        MainActivity activity = MainActivity.this;
                        Fragment current = activity.masterFragment;
                        // The transaction is built only when QuestionFragment is missing or
                        // hidden, so reselecting the visible tab changes no fragments but still
                        // logs the event and sets the color.
                        if (current == null || current.isHidden()) {
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

                            if (activity.masterFragment == null) {
                                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(QuestionFragment.class.getName());
                                if (!(fragment instanceof QuestionFragment)) {
                                    QuestionFragment fc = new QuestionFragment();
                                    fc.setArguments(null);
                                    activity.masterFragment = fc;
                                    transaction.add(R.id.fl_fragment, fc, QuestionFragment.class.getName());
                                    transaction.hide(fc);
                                } else {
                                    Fragment fragment2 = activity.getSupportFragmentManager().findFragmentByTag(QuestionFragment.class.getName());
                                    activity.masterFragment = fragment2 instanceof QuestionFragment ? (QuestionFragment) fragment2 : null;
                                }
                            }
                            QuestionFragment fragment = activity.masterFragment;
                            if (fragment != null) {
                                transaction.show(fragment);
                            }
                            KsxFragment ksxFragment2 = activity.ksxFragment;
                            if (ksxFragment2 != null) {
                                transaction.hide(ksxFragment2);
                            }
                            StoreFragment storeFragment2 = activity.storeFragment;
                            if (storeFragment2 != null) {
                                transaction.hide(storeFragment2);
                            }
                            MineFragment shopFragment2 = activity.shopFragment;
                            if (shopFragment2 != null) {
                                transaction.hide(shopFragment2);
                            }
                            transaction.commit();
                        }
                        MobclickAgent.onEvent(MainActivity.this, "dashi_TAB", "咨询大师");
                        MainActivity.this.setStatusBarColor2(R.color.oms_mmc_white);
                    } else if (checkedId == R.id.rb_qc) {
                        MainActivity activity = MainActivity.this;
                        Fragment current = activity.storeFragment;
                        if (current == null || current.isHidden()) {
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

                            if (activity.storeFragment == null) {
                                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
                                if (!(fragment instanceof StoreFragment)) {
                                    // StoreFragment is created with the location argument
                                    // ksx_store.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("location", "ksx_store");
                                    StoreFragment fc = new StoreFragment();
                                    fc.setArguments(bundle);
                                    activity.storeFragment = fc;
                                    transaction.add(R.id.fl_fragment, fc, StoreFragment.class.getName());
                                } else {
                                    Fragment fragment2 = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
                                    activity.storeFragment = fragment2 instanceof StoreFragment ? (StoreFragment) fragment2 : null;
                                }
                            }
                            StoreFragment fragment = activity.storeFragment;
                            if (fragment != null) {
                                transaction.show(fragment);
                            }
                            KsxFragment ksxFragment2 = activity.ksxFragment;
                            if (ksxFragment2 != null) {
                                transaction.hide(ksxFragment2);
                            }
                            QuestionFragment questionFragment = activity.masterFragment;
                            if (questionFragment != null) {
                                transaction.hide(questionFragment);
                            }
                            MineFragment shopFragment2 = activity.shopFragment;
                            if (shopFragment2 != null) {
                                transaction.hide(shopFragment2);
                            }
                            transaction.commit();
                        }
                        // 首次切换到该页时按在线参数弹出弹窗
                        MainActivity popupActivity = MainActivity.this;
                        // hasShownPopup is set before the parameter check, so later visits skip
                        // this block even when the parameter turned the popup off.
                        if (!popupActivity.hasShownPopup) {
                            popupActivity.hasShownPopup = true;
                            StoreFragment storeFragment2 = popupActivity.storeFragment;
                            if (storeFragment2 != null) {
                                boolean isEmpty;
                                // The parameter defaults to 1, so the popup shows when it is
                                // unset; 0 or an empty value suppresses it.
                                CharSequence isShowYiqiwenDialog = ParameterManager.getInstance().getParameter(App.getInstance(), "ksx_is_show_yiqiwen_dialog", "1");
                                if (isShowYiqiwenDialog != null) {
                                    if (isShowYiqiwenDialog.length() == 0) {
                                        isEmpty = true;
                                    } else {
                                        isEmpty = false;
                                    }
                                    if (!isEmpty && "1".equals(isShowYiqiwenDialog)) {
                                        MobclickAgent.onEvent(storeFragment2.getContext(), "ksx_shance_popup_show", "闪测弹窗次数");
                                        // An existing dialog on StoreFragment is shown again;
                                        // otherwise the operating list is requested through its
                                        // AdvicePresenter, which needs a non-null activity, and
                                        // AdviceCallback handles the reply.
                                        Dialog dialog = storeFragment2.dialog;
                                        if (dialog == null) {
                                            AdvicePresenterBase homePresenter = (AdvicePresenterBase) storeFragment2.presenter;
                                            if (homePresenter != null) {
                                                AdvicePresenter presenter = (AdvicePresenter) homePresenter;
                                                Activity activity2 = presenter.activity;
                                                if (activity2 != null) {
                                                    AdviceCallback adviceCallback = new AdviceCallback(presenter);
                                                    // The URL is built from the host and
                                                    // operatingListPath, and the same path is signed, so
                                                    // both stay in step; app id 111111 matches the one
                                                    // used for parameters in initData.
                                                    String operatingUrl = "https://api.fortune.example" + UrlConstants.operatingListPath;
                                                    GetRequest request = new GetRequest(operatingUrl);
                                                    Request headerRequest = request.headers(ApiClient.commonHeaders());
                                                    String apiHost = PayApi.getApiHost();
                                                    String method = request.getMethod().toString();
                                                    headerRequest.headers(PayApi.buildHmacHeaders(apiHost, method, UrlConstants.operatingListPath))
                                                            .params("app_id", "111111")
                                                            .params("app_version", AppUtils.getVersionNameOrUnknown(activity2))
                                                            .params("app_code", "kanshouxiang_android")
                                                            .params("location", "today_hot_questions")
                                                            .execute(adviceCallback);
                                                }
                                            }
                                        } else {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        }
                        MobclickAgent.onEvent(MainActivity.this, "minglibaogao_TAB", "命理报告");
                        MainActivity.this.setStatusBarColor2(R.color.oms_mmc_white);
                    } else if (checkedId == R.id.rb_wd) {
                        MainActivity activity = MainActivity.this;
                        Fragment current = activity.shopFragment;
                        if (current == null || current.isHidden()) {
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

                            if (activity.shopFragment == null) {
                                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
                                // A MineFragment already held under the tag (after recreation)
                                // is reused; otherwise a new one is added.
                                if (!(fragment instanceof MineFragment)) {
                                    ParameterManager.getInstance().getParameter(activity, "ksx_tab3_url", "https://shop.vendor.example/?channel=app_az_111111");
                                    MineFragment fc = new MineFragment();
                                    fc.setArguments(null);
                                    activity.shopFragment = fc;
                                    transaction.add(R.id.fl_fragment, fc, MineFragment.class.getName());
                                    transaction.hide(fc);
                                } else {
                                    Fragment fragment2 = activity.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
                                    activity.shopFragment = fragment2 instanceof MineFragment ? (MineFragment) fragment2 : null;
                                }
                            }
                            MineFragment fragment = activity.shopFragment;
                            if (fragment != null) {
                                transaction.show(fragment);
                            }
                            KsxFragment ksxFragment2 = activity.ksxFragment;
                            if (ksxFragment2 != null) {
                                transaction.hide(ksxFragment2);
                            }
                            QuestionFragment questionFragment = activity.masterFragment;
                            if (questionFragment != null) {
                                transaction.hide(questionFragment);
                            }
                            StoreFragment storeFragment2 = activity.storeFragment;
                            if (storeFragment2 != null) {
                                transaction.hide(storeFragment2);
                            }
                            transaction.commit();
                        }
                        MobclickAgent.onEvent(MainActivity.this, "shangcheng_TAB", "开运圣品");
                        MainActivity.this.setStatusBarColor2(R.color.oms_mmc_white);
                    }
                } else {
                    // rb_sx goes through reloadKsxFragment, which returns early if KsxFragment is
                    // visible, then restores the home status bar color.
                    MainActivity.reloadKsxFragment(MainActivity.this);
                    MobclickAgent.onEvent(MainActivity.this, "shouxiang_TAB", "看手相");
                    MainActivity.this.setStatusBarColor2(R.color.ksx_home_status_color);
                }
            }
        });
    }

    /**
     * Shows the tab bar for true and removes it from layout with GONE for false.
     */
    public final void setTabVisible(boolean v) {
        RadioGroup radioGroup;
        if (v) {
            radioGroup = (RadioGroup) this.findViewCached(R.id.rg_tab);
        } else {
            radioGroup = (RadioGroup) this.findViewCached(R.id.rg_tab);
        }
        radioGroup.setVisibility(v ? 0 : View.GONE);
    }

    /**
     * Sends the tracker's user profile once the page is ready: a logged-in user is identified by
     * user id with phone, name, birthday, gender and mail, and also linked through a LinkEvent;
     * otherwise the device id stands in as the app user id. Both paths add the Umeng token under
     * $token_umeng.
     */
    @Override
    public void onPageReady() {
        if (SplashAdManager.Holder.instance == null) {
            throw null;
        }
        UserInfo userInfo;
        if (LoginManager2.getInstance().isSessionValid()) {
            TalvavanUserInFo talvavanMsgHandler = LoginManager2.getInstance().userInfo;
            if (Tracker.getInstance() == null) {
                throw null;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("$app_userid", talvavanMsgHandler.getUserId());
            String phone = talvavanMsgHandler.getPhone();
            linkedHashMap.put("target_id", phone);
            // The tracker's targetId is replaced only for a non-empty phone, while the link event
            // carries the phone either way.
            if (!TextUtils.isEmpty(phone)) {
                Tracker.getInstance().targetId = phone;
            }
            new LinkEvent(linkedHashMap).send();
            UserInfo.UserInfoBuilder builder = Tracker.getInstance().newUserInfoBuilder();
            builder.setAppUserId(talvavanMsgHandler.getUserId());
            builder.setPhone(talvavanMsgHandler.getPhone());
            builder.setUsername(talvavanMsgHandler.getNickName());
            // Birthday and gender go through String.valueOf, so they are sent as text.
            builder.setBirthday(String.valueOf(talvavanMsgHandler.getBirthday()));
            builder.setGender(String.valueOf(talvavanMsgHandler.getGender()));
            builder.setMail(talvavanMsgHandler.getEmail());
            String umengToken = AccountUtils.getUmengToken(this);
            builder.properties.put("$token_umeng", umengToken);
            userInfo = builder.build();
        } else {
            UserInfo.UserInfoBuilder builder = Tracker.getInstance().newUserInfoBuilder();
            builder.setAppUserId(AppUtils.getDeviceId(this));
            String umengToken = AccountUtils.getUmengToken(this);
            builder.properties.put("$token_umeng", umengToken);
            userInfo = builder.build();
        }
        userInfo.send();
    }

    @Override
    public void onReportLoaded(ReportData reportData) {
    }

    @Override
    public void onPayResult(ResultModel<PayOrderModel> model) {
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last hint shows the hint and restarts the window; a
        // press within it leaves. For example, presses at 10000 and 11500 ms: the first shows the
        // hint, the second comes 1500 ms later and calls super.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            this.lastBackPressTime = System.currentTimeMillis();
            int ksx_back_again_tip = R.string.ksx_back_again;
            String value = App.getInstance().getResources().getString(ksx_back_again_tip);
            // One shared Toast is kept in a static field and its text replaced, so repeated hints
            // update a single toast instead of queuing several.
            Toast toast = app.cache.util.ToastUtil.toast;
            if (toast == null) {
                app.cache.util.ToastUtil.toast = Toast.makeText(App.getInstance(), value, Toast.LENGTH_SHORT);
            } else {
                toast.setText(value);
            }
            Toast shownToast = app.cache.util.ToastUtil.toast;
            if (shownToast != null) {
                shownToast.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SplashAdManager.Holder.instance == null) {
            throw null;
        }
        if (LaunchManager.getInstance() == null) {
            throw null;
        }
        // Stops the LoadLocalNetData timer and releases launch data before unregistering the login
        // receiver registered in initViews; unregistering a receiver that is not registered
        // throws, so registration and unregistration must stay paired one to one.
        TimeCounter.Holder.instance.stopRecord("LoadLocalNetData");
        LaunchDataManager.release();
        this.unregisterReceiver(this.loginReceiver);
    }

    /**
     * Looks each id up with findViewById once and serves later calls from viewCache; a null result
     * is stored too but reads back as null, so that id is looked up again next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Gives callers of ActivityClassProvider PayActivity as the class to open.
     */
    @Override
    public Class<?> getActivityClass() {
        return PayActivity.class;
    }

    /**
     * Reloads KsxFragment's reports; does nothing before that fragment exists.
     */
    @Override
    public void refreshFragment() {
        KsxFragment ksxFragment = this.ksxFragment;
        if (ksxFragment != null) {
            ksxFragment.reloadReports();
        }
    }

    @Override
    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }
}
