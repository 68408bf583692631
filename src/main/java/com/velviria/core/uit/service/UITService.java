package com.velviria.core.uit.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the old apps, kept running (sticky); UITWatchService and
 * DynamicReceiver start it again when it is gone.
 */
public class UITService extends Service {

    public static void start(Context context) {
        // If the service already runs, this only calls onStartCommand again.
        context.startService(new Intent(context, UITService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: after a kill the system recreates the service with a null intent, which is never
        // read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
