package oms.mmc.fu.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import oms.mmc.fu.core.ui.FyLingFuActivity;
import oms.mmc.fu.core.ui.MainActivity;

/**
 * Opens the talisman screens (extras: ext_data type from 1, ext_data_1 id, ext_flag).
 */
public class FuLauncher {

    /** Opens a talisman to request it. */
    public static void requestFu(Context context, int type, int id) {
        // Flag 1 marks the request mode; startLingFu passes 0.
        openFu(context, type, id, 1);
    }

    public static void startLingFu(Context context, int type, int id) {
        openFu(context, type, id, 0);
    }

    public static void openFu(Context context, int type, int id, int flag) {
        Intent intent = new Intent(context, FyLingFuActivity.class);
        intent.putExtra("ext_data", type);
        intent.putExtra("ext_data_1", id);
        intent.putExtra("ext_flag", flag);
        start(context, intent);
    }

    public static void startHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing home screen instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity has no task, so the platform needs NEW_TASK to start
        // an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
