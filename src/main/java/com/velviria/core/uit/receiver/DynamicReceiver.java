package com.velviria.core.uit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velviria.core.uit.service.UITService;

/**
 * Registered in code for the time tick and screen-on broadcasts: makes sure UITService runs.
 */
public class DynamicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starting a running service only delivers another onStartCommand, so repeated broadcasts
        // create no second instance.
        UITService.start(context);
    }
}
