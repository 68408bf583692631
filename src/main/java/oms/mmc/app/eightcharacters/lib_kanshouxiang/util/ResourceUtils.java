package oms.mmc.app.eightcharacters.lib_kanshouxiang.util;

import android.content.Context;

import oms.mmc.util.AppContextUtil;

/**
 * Resources read through the application context.
 */
public class ResourceUtils {
    /**
     * Always the application context, so an activity's theme does not apply.
     */
    private static Context context() {
        return AppContextUtil.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return context().getResources().getStringArray(resId);
    }

    /**
     * Returns a packed ARGB colour, not a resource id.
     */
    public static int getColor(int resId) {
        return context().getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return context().getResources().getDimension(resId);
    }
}
