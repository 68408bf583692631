/*
 * Lazily creates one shared holder of the private "dataPickCache" preferences, a file separate
 * from ConfigStore's, and can blank the cached log string kept there.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.DeviceContext;

import app.helper.RequestSigner;

public class LogCachePrefs {
    public static volatile LogCachePrefs instance;
    public SharedPreferences prefs;

    public LogCachePrefs() {
        // makes sure the shared DeviceContext instance exists
        DeviceContext deviceContext = DeviceContext.DeviceContextHolder.instance;
        // Same precondition as ConfigStore: appContext must be set before the first getInstance
        // call.
        this.prefs = DeviceContext.appContext.getSharedPreferences("dataPickCache", Context.MODE_PRIVATE);
    }

    /**
     * Writes an empty string under "logStrCache" through RequestSigner.putString instead of
     * removing the key.
     */
    public void clearLogStrCache() {
        RequestSigner.putString(this.prefs, "logStrCache", "");
    }

    public static LogCachePrefs getInstance() {
        if (instance == null) {
            synchronized (LogCachePrefs.class) {
                if (instance == null) {
                    instance = new LogCachePrefs();
                }
            }
        }
        return instance;
    }
}
