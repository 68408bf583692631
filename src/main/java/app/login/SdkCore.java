/*
 * Holds the login SDK's shared state as a lazily created singleton and wires the auth singletons
 * together. init() must run first: it stores the context, key and AuthnHelper on ResultDispatcher,
 * OperatorTask, FenroNiaTask, AuthTask, SdkSettings and FailureReporter, installs listener objects
 * that point back here, and starts signal-strength monitoring. fetchPhoneInfo() then runs one
 * phone-info request on the executor, guarded by shared SdkConfig flags and a timeout timer, and
 * the branch it takes depends on SdkConfig.loginState. Results come back through the dispatch and
 * fail methods, which post Runnable tasks through DeviceInfo.post; most of those tasks clear their
 * callback after use.
 */
package app.login;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.umeng.analytics.MobclickAgent;

import app.auth.SdkConfig;
import app.auth.task.AuthTask;
import app.auth.task.FailureReporter;
import app.auth.task.OperatorTask;
import app.auth.task.ResultDispatcher;
import app.auth.task.SdkSettings;
import app.auth.task.FenroNiaTask;
import app.auth.task.SignalStrengthHandler;
import app.auth.task.SignalStrengthMonitor;
import app.auth.task.ThemeManager;
import app.auth.task.UiConfig;
import app.callback.AuthResultCallback;
import app.callback.LoginResultCallback;
import app.callback.PhoneCallback;
import app.callback.PreVerifyCallback;
import app.callback.TokenCallback;
import app.device.Logger;
import lib.module.login.ui.helper.LoginHelper;
import app.util.AccountUtils;
import app.util.ActivityLifecycleTracker;
import app.util.DeviceInfo;
import app.util.TimeoutTask;
import app.helper.RequestSigner;
import sytarex.PhoneResultCallback;
import sytarex.PreVerifyResultCallback;
import lib.util.CryptoUtil;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

/**
 * SDK 核心
 */
public class SdkCore {

    /**
     * fetchPhoneInfo treats a null executor like a missing context and reports code 1014 instead
     * of running its task.
     */
    public ExecutorService executor;
    public Context context;
    public AuthnHelper authnHelper;
    /**
     * One callback per result channel; the dispatch methods post only while the matching callback
     * is non-null, and the posted tasks check it again before calling.
     */
    public PreVerifyCallback preVerifyCallback;
    public TokenCallback tokenCallback;
    public PhoneCallback phoneCallback;
    public AuthResultCallback authCallback;
    public LoginResultCallback loginCallback;
    /**
     * TokenResultTask makes this button clickable again after every token result, so it must be
     * set before a token result is posted.
     */
    public Button loginButton;
    public String cachedResult = "0";
    public String cachedToken = "0";
    public boolean ready;
    /**
     * These are the theme inputs for setAuthThemeConfig, where any portrait or landscape config
     * takes precedence over uiConfig.
     */
    public UiConfig uiConfig = null;
    public UiConfig portraitConfig = null;
    public UiConfig landscapeConfig = null;
    /**
     * Declared volatile so the unlocked first read in getInstance never sees a reference to a
     * partly constructed instance.
     */
    public static volatile SdkCore instance;

    /**
     * The three static helpers share one pattern: they check the callback now, then post a task
     * that checks it again when it runs; with no callback set nothing is posted.
     */
    public static void dispatchLoginResult(SdkCore sdkCore, int code, String result) {
        if (sdkCore.loginCallback != null) {
            DeviceInfo.post(new LoginResultTask(sdkCore, code, result));
        }
    }

    /**
     * TokenResultTask does more than forward the result: on code 1000 it parses a token and
     * requests login, and it re-enables loginButton.
     */
    public static void dispatchTokenResult(SdkCore sdkCore, int code, String result) {
        if (sdkCore.tokenCallback != null) {
            DeviceInfo.post(new TokenResultTask(sdkCore, code, result));
        }
    }

    public static void dispatchAuthResult(SdkCore sdkCore, int code, String result) {
        if (sdkCore.authCallback != null) {
            DeviceInfo.post(new AuthResultTask(sdkCore, code, result));
        }
    }

    /**
     * Result of the login (authorisation page) step: delivered to the login callback and reported.
     */
    public void report(int code, String operator, int process, String step, String success, String result,
                       String preTime, long cost, long total, String codeText, String message,
                       boolean ticket, boolean auth) {
        // The login callback is given the result before FailureReporter records the step details;
        // when loginCallback is null the dispatch is skipped but the report still happens.
        dispatchLoginResult(this, code, result);
        FailureReporter.getInstance().report(code, operator, process, step, success, result, preTime, cost, total,
                codeText, message, ticket, auth);
    }

    /**
     * 通过双重校验锁形式做了单例，保证 sdk 实例的唯一性。
     */
    public static SdkCore getInstance() {

        // The first check avoids taking the lock once the instance exists; the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            // 同步锁
            synchronized (SdkCore.class) {
                // 再次判断
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses what goes to ThemeManager: both orientation configs if both are set, else whichever
     * one is set with the other passed as null, else uiConfig as the third argument, else a
     * default UiConfig assigned directly to ThemeManager.config. Example: with only portraitConfig
     * set the call is applyConfig(portraitConfig, null, null).
     */
    public void setAuthThemeConfig() {
        Logger.debug("UIFenroNiaTask", "setAuthThemeConfig--fenroNiaUIConfig==" + this.uiConfig + "_shanPortraitYanUIConfig==" + this.portraitConfig + "_shanLandYanUIConfig=" + this.landscapeConfig);
        if (this.landscapeConfig != null && this.portraitConfig != null) {
            ThemeManager.getInstance().applyConfig(this.portraitConfig, this.landscapeConfig, null);
        } else if (this.landscapeConfig != null && this.portraitConfig == null) {
            ThemeManager.getInstance().applyConfig(null, this.landscapeConfig, null);
        } else if (this.landscapeConfig == null && this.portraitConfig != null) {
            ThemeManager.getInstance().applyConfig(this.portraitConfig, null, null);
        } else if (this.uiConfig != null) {
            ThemeManager.getInstance().applyConfig(null, null, this.uiConfig);
        } else {
            UiConfig config = new UiConfig.Builder().build();
            ThemeManager.getInstance().config = config;
        }

        // The AuthnHelper theme is built from a fresh default UiConfig; authnHelper is set only by
        // init(), so calling this before init throws NullPointerException.
        UiConfig defaultBuild;
        defaultBuild = new UiConfig.Builder().build();
        this.authnHelper.setAuthThemeConfig(defaultBuild.themeBuilder.build());
    }

    /**
     * Must be called before fetchPhoneInfo or setAuthThemeConfig. Calling it again re-assigns the
     * listeners, context and key on every singleton and posts another monitor setup.
     */
    public final void init(final Context context, String key) {
        ResultDispatcher linkEngine = ResultDispatcher.getInstance();
        // Each singleton gets a listener object holding this SdkCore, which gives each task a
        // reference back to this instance.
        linkEngine.listener = new CoreStartListener(this);
        OperatorTask operatorTask = OperatorTask.getInstance();
        operatorTask.listener = new SignalListener(this);
        FenroNiaTask.getInstance().callback = new NetworkListener(this);
        AuthTask.getInstance().session = new DeviceListener(this);
        // One AuthnHelper is created here and shared by OperatorTask, FenroNiaTask and AuthTask
        // below.
        this.authnHelper = AuthnHelper.getInstance(context);
        linkEngine.appId = key;
        linkEngine.context = context;
        operatorTask.context = context;
        operatorTask.authnHelper = this.authnHelper;
        FenroNiaTask fenroNiaTask = FenroNiaTask.getInstance();
        fenroNiaTask.context = context;
        fenroNiaTask.authHelper = this.authnHelper;
        fenroNiaTask.key = key;
        AuthTask authTask = AuthTask.getInstance();
        authTask.context = context;
        authTask.cmccHelper = this.authnHelper;
        authTask.key = key;
        SdkSettings sdkSettings = SdkSettings.getInstance();
        sdkSettings.context = context;
        sdkSettings.appId = key;
        FailureReporter failureReporter = FailureReporter.getInstance();
        failureReporter.context = context;
        failureReporter.appId = key;
        try {
            // Lifecycle-based reporting is attached only when SdkConfig.reportEnabled is true,
            // reportFlag (read with default 600) is neither -1 nor 0, and backrp (read with
            // default "1") equals "1".
            if (SdkConfig.reportEnabled) {
                long reportFlag = AccountUtils.get(context, "reportFlag", 600L);
                String backrp = AccountUtils.get(context, "backrp", "1");
                if (reportFlag != -1 && reportFlag != 0 && "1".equals(backrp)) {
                    // The cast requires an Application context; any other Context throws
                    // ClassCastException, which the surrounding catch only prints, so no reporting
                    // callback is attached.
                    Application application = (Application) context;
                    // The tracker is a static field, so it is created and registered with the
                    // Application once per process; later init calls reuse
                    // ActivityLifecycleTracker.instance.
                    if (ActivityLifecycleTracker.instance == null) {
                        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.instance = new ActivityLifecycleTracker(null);
                        if (application != null) {
                            application.registerActivityLifecycleCallbacks(tracker);
                        }
                    }
                    // Removing first means a repeated init does not depend on addCallback ignoring
                    // a callback it already holds.
                    ActivityLifecycleTracker.removeCallback(failureReporter.callback);
                    ActivityLifecycleTracker.addCallback(failureReporter.callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 在后台线程上注册信号强度监听
        DeviceInfo.post(() -> {
            SignalStrengthMonitor monitor = SignalStrengthMonitor.getInstance();
            if (context != null) {
                try {
                    monitor.context = context;
                    // The TelephonyManager is fetched once and kept on the monitor; "phone" is the
                    // Context.TELEPHONY_SERVICE name.
                    if (monitor.telephonyManager == null) {
                        monitor.telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    }
                    // Reuses the stored HandlerThread, starting it only when it is not alive, or
                    // creates and starts one on first use, so getLooper below has a started
                    // thread.
                    if (monitor.handlerThread != null) {
                        if (!monitor.handlerThread.isAlive()) {
                            monitor.handlerThread.start();
                        }
                    } else {
                        HandlerThread handlerThread = new HandlerThread("handlerThread");
                        monitor.handlerThread = handlerThread;
                        handlerThread.start();
                    }
                    // A new handler is built on every setup, bound to the monitor thread's looper.
                    monitor.handler = new SignalStrengthHandler(monitor, monitor.handlerThread.getLooper());
                    // 256 is PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, so the monitor's listener
                    // receives signal-strength changes.
                    monitor.telephonyManager.listen(monitor.phoneStateListener, 256);
                } catch (Exception e) {
                    RequestSigner.logException(e, RequestSigner.start("setSignalStrengthsChangeListener--Exception_e="),
                            "ExceptionFenroNiaTask");
                }
            }
        });
    }

    /**
     * Ends a phone-info request: it stops the timeout timer and clears SdkConfig.preparing so that
     * the next fetchPhoneInfo call can schedule a task again.
     */
    public void dispatchPhoneInfoResult(
            int resultCode,
            String resultString,
            int operator,
            String operatorIndex,
            String orderId,
            String score,
            String resultIndex,
            long inner,
            long at,
            String failType,
            String error,
            boolean isTicket,
            boolean isAuth) {
        AccountUtils.cancelTimer();
        SdkConfig.preparing.set(false);
        // When no phoneCallback is set nothing is posted, and the FailureReporter call below is
        // skipped as well.
        if (phoneCallback != null) {
            DeviceInfo.post(() -> {
                // The callback is read again inside the task because it may have been cleared
                // before the task runs.
                PhoneCallback callback = phoneCallback;
                if (callback != null) {
                    // Assumes the registered callback is a PhoneResultCallback; any other
                    // PhoneCallback type throws ClassCastException here.
                    PhoneResultCallback phoneResult = (PhoneResultCallback) callback;
                    Logger.log(resultCode + "---" + score);
                    // Only codes other than 1000 call onFailure on the wrapped
                    // LoginHelper.TokenCallback and log the fail event with score; for code 1000
                    // the callback is just cleared.
                    if (resultCode != 1000) {
                        ((LoginHelper.TokenCallback) phoneResult.callback).onFailure("手机号获取失败");
                        MobclickAgent.onEvent(phoneResult.activity, "fenronia_request_fail", score);
                    }
                    phoneCallback = null;
                }
            });
            // The report is made at once, not inside the posted task, so it can run before the
            // callback does.
            FailureReporter.getInstance().report(
                    resultCode,
                    resultString,
                    operator,
                    operatorIndex,
                    orderId,
                    score,
                    resultIndex,
                    inner,
                    at,
                    failType,
                    error,
                    isTicket,
                    isAuth
            );
        }
    }

    /**
     * Starts one phone-info request on the executor; while SdkConfig.preparing is set, further
     * calls do nothing until dispatchPhoneInfoResult clears the flag.
     */
    public void fetchPhoneInfo(final int operator,
                               final String number,
                               final long preTime,
                               final long startTime) {
        Runnable task = () -> {
            try {
                // The stored value is multiplied by 1000: with the default of 4, the TimeoutTask
                // fires after 4000 ms unless the timer is cancelled first.
                long timeout = AccountUtils.get(context, "getPhoneInfoTimeOut", 4) * 1000;
                String uuid = DeviceInfo.getSimInfo(context);
                long uptimeMillis = SystemClock.uptimeMillis();
                // The shared Timer in AccountUtils is created lazily, and the timeout is scheduled
                // before the state switch, so every branch below, including an unmatched state,
                // starts it.
                if (AccountUtils.timer == null) {
                    AccountUtils.timer = new Timer();
                }
                AccountUtils.timer.schedule(new TimeoutTask(uuid, operator, uptimeMillis, preTime, startTime), timeout);
                // The branch follows the shared SdkConfig.loginState: 0 starts auth through
                // ResultDispatcher, 1 only sets a flag, 2 starts login through OperatorTask, and
                // any other value does nothing here.
                switch (SdkConfig.loginState.get()) {
                    case 0:
                        // A stored accOff of 1 reports error 1032 through OperatorTask instead of
                        // starting auth.
                        if (1 == AccountUtils.get(context, "accOff", 0)) {
                            OperatorTask.getInstance().reportResult(
                                    1032,
                                    DeviceInfo.getSimInfo(context),
                                    ((CryptoUtil) null).buildError(1032, "用户被禁用", "用户被禁用"),
                                    operator,
                                    "1032",
                                    "check_error",
                                    0L,
                                    preTime,
                                    startTime,
                                    true
                            );
                        } else {
                            SdkConfig.phoneInfoStarted.set(true);
                            ResultDispatcher.getInstance().startAuth(
                                    operator,
                                    preTime,
                                    startTime
                            );
                        }
                        break;
                    // With state 1 no request is started here; operator 2 sets phoneInfoStarted,
                    // while any other operator sets phoneInfoQueued.
                    case 1:
                        if (operator == 2) {
                            SdkConfig.phoneInfoStarted.set(true);
                        } else {
                            SdkConfig.phoneInfoQueued.set(true);
                        }
                        break;
                    case 2:
                        SdkConfig.phoneInfoStarted.set(true);
                        OperatorTask.getInstance().startLogin(operator, number, preTime, startTime);
                        break;
                }
            } catch (Exception e) {
                // Any exception cancels the timeout first, then reports 1014 with the exception's
                // simple class name as the reason.
                AccountUtils.cancelTimer();
                e.printStackTrace();
                Logger.warn("ExceptionFenroNiaTask", "getPhoneInfoMethod--Exception_e=" + e.toString());
                OperatorTask.getInstance().reportResult(
                        1014,
                        DeviceInfo.getSimInfo(context),
                        RequestSigner.buildError(e, RequestSigner.start("getPhoneInfoMethod--Exception_e="), 1014, e.getClass().getSimpleName()),
                        operator,
                        "1014",
                        e.getClass().getSimpleName(),
                        0L,
                        preTime,
                        startTime,
                        false
                );
            }
        };
        // Without both a context and an executor the request fails at once with code 1014 through
        // dispatchPhoneInfoResult, which also clears the preparing flag.
        if (context != null && this.executor != null) {
            // getAndSet(true) tests and claims the flag in one step, so two concurrent calls
            // cannot both submit a task; a rejected call gets no result at all.
            if (!SdkConfig.preparing.getAndSet(true)) {
                this.executor.execute(task);
            }
        } else {
            dispatchPhoneInfoResult(
                    1014,
                    "Unknown_Operator",
                    operator,
                    "1",
                    "0",
                    ((CryptoUtil) null).buildError(1014, "未初始化", "未初始化"),
                    RequestSigner.build(startTime, ""),
                    0L,
                    0L,
                    "1014",
                    "getPhoneInfoMethod()未初始化",
                    true,
                    true
            );
        }

    }

    /**
     * Ends a pre-verification request: when preVerifyCallback is set, it cancels the timeout and
     * posts a task that clears the callback and then sends the details to FailureReporter.
     */
    public final void failPreVerify(
            int resultCode,
            String resultString,
            int operator,
            String operatorIndex,
            String orderId,
            String score,
            String resultIndex,
            long inner,
            long at,
            String failType,
            String error,
            boolean isTicket,
            boolean isAuth) {
        final PreVerifyCallback callback = preVerifyCallback;
        if (callback != null) {
            AccountUtils.cancelTimer();
            DeviceInfo.post(() -> {
                // Checked again inside the task; if the callback was cleared in the meantime,
                // neither the log nor the report happens.
                PreVerifyCallback c = preVerifyCallback;
                if (c != null) {
                    // The cast requires a PreVerifyResultCallback; any other PreVerifyCallback
                    // type throws ClassCastException here.
                    PreVerifyResultCallback preVerifyResult = (PreVerifyResultCallback) c;
                    Logger.log("闪验预选号：" + score + "--" + resultCode);
                    // Clearing the callback before the report makes a second queued task for the
                    // same request skip its work.
                    preVerifyCallback = null;
                    FailureReporter.getInstance().report(
                            resultCode,
                            resultString,
                            operator,
                            operatorIndex,
                            orderId,
                            score,
                            resultIndex,
                            inner,
                            at,
                            failType,
                            error,
                            isTicket,
                            isAuth
                    );
                }
            });
        }
    }
}
