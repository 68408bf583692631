package oms.mmc.app.eightcharacters.lib_kanshouxiang.util;

import android.widget.Toast;

import oms.mmc.util.AppContextUtil;

/**
 * Short toast of a string resource.
 */
public class ToastUtils {
    /**
     * Uses the application context, so no activity is needed.
     */
    public static void show(int resId) {
        Toast.makeText(AppContextUtil.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
