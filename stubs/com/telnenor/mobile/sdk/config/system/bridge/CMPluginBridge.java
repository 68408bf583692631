// Stand-in for the MMU ad-mediation SDK (com.telnenor.mobile.sdk.config.system.bridge.CMPluginBridge, not served): screen helpers.
package com.telnenor.mobile.sdk.config.system.bridge;

import android.content.res.Configuration;
import android.content.res.Resources;

public class CMPluginBridge {
    public static double dipToPixels(int dip) {
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }

    public static boolean isScreenPortrait() {
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
