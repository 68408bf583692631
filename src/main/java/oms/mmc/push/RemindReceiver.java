package oms.mmc.push;

import android.content.Context;
import android.content.Intent;

/**
 * Wakes the app's reminder receivers (action "oms.mmc.ACTION_NOTICE_WAKE"), which arm their alarm.
 */
public class RemindReceiver {

    public static final String ACTION_WAKE = "oms.mmc.ACTION_NOTICE_WAKE";

    public static void remind(Context context, Intent intent) {
        // Overwrites any action the caller set; extras are kept.
        intent.setAction(ACTION_WAKE);
        // Only this app's own receivers get the broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
