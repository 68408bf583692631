// Stand-in for the China Unicom (CUCC) auth SDK set-up: keeps the keys it is given.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    public static String appKey;
    public static String appId;

    public static void init(Context context, String key, String id) {
        appKey = key;
        appId = id;
    }
}
