package fu;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the platform-data uploads that the server has accepted (kept in preferences). */
public class UploadHelper {
    private static final String PREFS = "fu_platform_upload";
    private static final String KEY_COUNT = "upload_count";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getUploadCount(Context context) {
        return prefs(context).getInt(KEY_COUNT, 0);
    }

    public static boolean hasNoUploadData(Context context) {
        // True until the first accepted upload is counted.
        return getUploadCount(context) == 0;
    }

    static void addUpload(Context context) {
        // apply() writes to disk in the background, but the new count is visible to reads at once.
        prefs(context).edit().putInt(KEY_COUNT, getUploadCount(context) + 1).apply();
    }
}
