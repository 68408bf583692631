package oms.mmc.util;

import android.content.Context;

/** Version code of the installed app (0 when it cannot be read). */
public class VersionUtil {
    public static int getVersionCode() {
        Context context = AppContextUtil.getContext();
        try {
            // Any failure, including a null context, gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
