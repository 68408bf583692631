// Stand-in for the MMU ad SDK factory (not served): init only records the application; no ad is ever delivered.
package com.telnenor.mobile.sdk.config;

import android.app.Application;

public class MMUSDKFactory {
    private static final MMUSDK SDK = new MMUSDK();

    /** Registers a screen that may show ads; with no SDK nothing is shown there. */
    public static void registerAcvitity(Class<?> activityClass) {
    }

    public static MMUSDK getMMUSDK() {
        return SDK;
    }

    public static class MMUSDK {
        private Application application;

        public void init(Application application) {
            this.application = application;
        }
    }
}
