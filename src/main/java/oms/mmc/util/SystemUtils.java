package oms.mmc.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Small system checks of the old base library.
 */
public class SystemUtils {

    public static boolean isEmpty(String text) {
        // The TextUtils check runs first, so trim never sees null.
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    /** View.setLayerType exists from API 11. */
    public static boolean supportsLayerType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
