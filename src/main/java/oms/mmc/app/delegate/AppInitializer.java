package oms.mmc.app.delegate;

import android.app.Application;

import oms.mmc.util.AppContextUtil;

/**
 * Start-up of the old base library: keeps the application context for the util classes.
 */
public class AppInitializer {
    /**
     * Run at the Application's start, before any screen uses the util classes.
     */
    public static void init(Application application) {
        AppContextUtil.init(application);
    }
}
