package oms.mmc.fortunetelling.cn.treasury.common.data.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value cache of the store ("baoku_store" prefs): each value is kept with the time it
 * expires (now + its lifetime in seconds); an expired value reads as null.
 */
public class BaokuStore {
    private static BaokuStore instance;
    private final SharedPreferences prefs;

    private BaokuStore(Context context) {
        prefs = context.getSharedPreferences("baoku_store", Context.MODE_PRIVATE);
    }

    public static synchronized BaokuStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds on to no activity.
            instance = new BaokuStore(context.getApplicationContext());
        }
        return instance;
    }

    public void put(String key, String value, int lifetimeSeconds) {
        prefs.edit().putString(key, value)
                .putLong(key + "#expires", System.currentTimeMillis() + lifetimeSeconds * 1000L).commit();
    }

    public String get(String key) {
        // A key never stored has expiry 0, so it reads as expired and gives null.
        if (prefs.getLong(key + "#expires", 0) < System.currentTimeMillis()) {
            return null;
        }
        return prefs.getString(key, null);
    }
}
