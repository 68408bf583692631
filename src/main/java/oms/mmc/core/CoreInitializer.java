package oms.mmc.core;

import android.content.Context;

import oms.mmc.statistics.MMCStatistics;
import oms.mmc.util.AppContextUtil;

/** Sets up the base library for a screen started before (or without) its Application: context and stats. */
public class CoreInitializer {
    public static void init(Context context) {
        // The application context, so static helpers hold no activity.
        AppContextUtil.init(context.getApplicationContext());
        MMCStatistics.init(context.getApplicationContext());
    }
}
