// Stand-in for the Umeng online-config SDK (com.umeng.onlineconfig): no online service, so no parameter
// is ever received and every key answers "" (callers fall back to their defaults).
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private UmengOnlineConfigureListener listener;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    /** Nothing to fetch: the listener is never told of new data. */
    public void updateOnlineConfig(Context context) {
    }
}
