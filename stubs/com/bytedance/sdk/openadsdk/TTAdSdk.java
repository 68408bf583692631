// Stand-in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk): init keeps the config; its ad manager delivers no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        // Only stores config, unlike Pangle.
        config = adConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
