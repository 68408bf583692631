package oms.mmc.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A version switch kept in preferences under the manager's class name. init() loads it;
 * setVersion stores a new one and tells the listener.
 */
public class VersionManager {
    public interface OnChangeListener {
        void onVersionChanged(int oldVersion, int newVersion);
    }

    private final SharedPreferences prefs;
    private OnChangeListener listener;
    protected int version;

    public VersionManager(Context context) {
        prefs = context.getSharedPreferences("version_manager", Context.MODE_PRIVATE);
    }

    /**
     * Until this runs, getVersion reads 0.
     */
    public void init() {
        // Each subclass has its own key, its class name. It reads 0 until a version is stored.
        version = prefs.getInt(getClass().getName(), 0);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int newVersion) {
        int old = version;
        version = newVersion;
        // Stored even when unchanged; the listener hears only real changes.
        prefs.edit().putInt(getClass().getName(), newVersion).apply();
        if (listener != null && old != newVersion) {
            listener.onVersionChanged(old, newVersion);
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
