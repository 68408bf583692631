/*
 * Lazily creates one shared holder of the private "dataPick" SharedPreferences, opened from
 * DeviceContext.appContext.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.DeviceContext;

public class ConfigStore {
    public static volatile ConfigStore instance;
    public SharedPreferences prefs;

    public ConfigStore() {
        // makes sure the shared DeviceContext instance exists
        DeviceContext deviceContext = DeviceContext.DeviceContextHolder.instance;
        // appContext must already be set when getInstance first runs; otherwise this throws and no
        // instance is kept.
        this.prefs = DeviceContext.appContext.getSharedPreferences("dataPick", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the locked check stops two threads from each building one.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }
}
