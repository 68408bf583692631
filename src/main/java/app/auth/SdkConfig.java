package app.auth;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state of the one-key login core (SdkCore, AuthTask, FenroNiaTask): the flags that let
 * one fetch or auth run at a time, the config state and the start times of the running process.
 */
public class SdkConfig {
    /** Lifecycle reporting of failures (FailureReporter) is set up by SdkCore.init. */
    public static boolean reportEnabled = true;
    /** One-key mode: the login result is the login token (dispatched to the token callback). */
    public static boolean sytaRex = false;

    /** 0 = operator config not fetched yet, 1 = fetching, 2 = ready. */
    public static final AtomicInteger loginState = new AtomicInteger(0);
    /**
     * Reset to 0 with loginState when the operator config fails, and set to 2 when it arrives.
     */
    public static final AtomicInteger authState = new AtomicInteger(0);
    /**
     * canStartAuth is the only flag that starts true; all the others start false.
     */
    public static final AtomicBoolean preparing = new AtomicBoolean(false);
    public static final AtomicBoolean phoneInfoStarted = new AtomicBoolean(false);
    public static final AtomicBoolean phoneInfoQueued = new AtomicBoolean(false);
    public static final AtomicBoolean pendingFlag = new AtomicBoolean(false);
    public static final AtomicBoolean canStartAuth = new AtomicBoolean(true);
    public static final AtomicBoolean authInProgress = new AtomicBoolean(false);

    /** Network type the operator config is read for (4 = the config's own phone-info timeout applies). */
    public static volatile int networkType;

    /**
     * Volatile, so a time written on one thread is seen on others. Uptime does not jump when the
     * wall clock is changed.
     */
    public static volatile long startWallTime;
    public static volatile long startUptime;
    public static volatile long loginAuthStartTime;
    public static volatile long oneKeyStartTime;
    public static volatile long oneKeyPreTime;
    public static volatile long oneKeyRequestTime;

    /** App hooks for the links of the auth page: a privacy link click, a protocol link click, a page event. */
    public static volatile PrivacyClickListener clickListener;
    public static volatile EventListener eventListener;
    public static volatile StatListener statListener;

    public interface PrivacyClickListener {
        void onPrivacyClick(int index, String name, String url);
    }

    public interface EventListener {
        void onEvent(int index, String name, String url);
    }

    public interface StatListener {
        void onStat(int type, int index, String detail);
    }
}
