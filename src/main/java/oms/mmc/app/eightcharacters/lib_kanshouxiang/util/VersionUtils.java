package oms.mmc.app.eightcharacters.lib_kanshouxiang.util;

import android.content.Context;

import oms.mmc.util.AppContextUtil;

/** Version name of the installed app ("" when it cannot be read). */
public class VersionUtils {
    public static String getVersionName() {
        Context context = AppContextUtil.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName and a failed lookup both give "", so null is never returned.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
