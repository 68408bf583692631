/*
 * Runnable that, once run, delivers a stored message to a callback along with its activity, then
 * saves a date value through AppUtils.putUpdateData under a fixed key.
 */
package app.device;

import android.app.Activity;

import app.util2.AppUtils;

public final class DeferredCallback implements Runnable {
    public final Activity activity;
    public final ContextCallback callback;
    public final String message;
    public final String dateValue;

    public DeferredCallback(Activity activity, ContextCallback callback, String message, String dateValue) {
        this.activity = activity;
        this.callback = callback;
        this.message = message;
        this.dateValue = dateValue;
    }

    @Override
    public void run() {
        // If AppUtils reports the activity destroyed, neither the callback nor the date write
        // happens.
        if (AppUtils.isContextDestroyed(activity)) {
            return;
        }

        callback.onCallback(activity, message);
        AppUtils.putUpdateData(activity, "daoliang_plug_date_key", dateValue);
    }
}
