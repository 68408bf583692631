package app.splash;

import android.app.Activity;

import app.share.LaunchManager;

/**
 * Passed with the splash-ad launch (type 2) from MainActivity: it ties the launch to the splash
 * state and the screen that asked for it.
 */
public class SplashAdCallback extends LaunchManager.ShareCallbackHolder {
    public final SplashAdManager splash;
    public final LaunchManager launchManager;
    public final Activity activity;

    /**
     * Nothing happens on construction; it only carries the three objects to whoever receives it.
     */
    public SplashAdCallback(SplashAdManager splash, LaunchManager launchManager, Activity activity) {
        this.splash = splash;
        this.launchManager = launchManager;
        this.activity = activity;
    }
}
