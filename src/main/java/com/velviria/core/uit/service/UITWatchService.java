package com.velviria.core.uit.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Watches UITService: each start of this service starts UITService again.
 */
public class UITWatchService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, UITWatchService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start of this service, including a sticky restart, starts UITService again.
        UITService.start(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
