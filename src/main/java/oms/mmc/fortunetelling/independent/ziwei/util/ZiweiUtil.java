package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;

import oms.mmc.fortunetelling.independent.ziwei.provider.DataStateHelper;

/**
 * Set-up of the purple-star module inside a host app: marks chart data of an older version for a
 * fresh set-up and starts the data set-up in the background when it is not done.
 */
public class ZiweiUtil {

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Runs before the state check, so data of an older version is marked for a fresh set-up
        // first.
        ChartDataUpdater.update(app);
        final DataStateHelper helper = DataStateHelper.get(app);
        if (!helper.isDataInitialized()) {
            // The set-up runs on its own thread, so init returns before the data set-up ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    helper.initData();
                }
            }).start();
        }
    }
}
