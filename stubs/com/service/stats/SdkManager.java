// Stand-in for the stats SDK's manager (com.service.stats.SdkManager): keeps config and context, sends nothing.
package com.service.stats;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private SdkConfig config;
    private Context context;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(SdkConfig config) { this.config = config; }
    public void setContext(Context context) { this.context = context.getApplicationContext(); }
}
