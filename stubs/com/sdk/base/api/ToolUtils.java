// Stand-in for the China Unicom (CUCC) auth SDK's cache helper.
package com.sdk.base.api;

import android.content.Context;

public class ToolUtils {
    public static void clearCache(Context context) {
    }
}
