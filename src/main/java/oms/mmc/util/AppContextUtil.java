package oms.mmc.util;

import android.content.Context;

/**
 * Holds the application context for helpers that have none at hand.
 */
public class AppContextUtil {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept rather than the one passed, so an activity handed in is
        // not held after it ends.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context given to init, else the running application (the palm screens need no init). */
    public static Context getContext() {
        // A found context is cached; a failed look-up caches nothing, so the next call tries
        // again.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
