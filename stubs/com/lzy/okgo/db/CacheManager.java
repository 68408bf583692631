// Stand-in for OkGo 3.x (com.lzy.okgo.db.CacheManager): the response cache, kept in memory for the
// process (the library keeps it in a database).
package com.lzy.okgo.db;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    public static class Entry {
        public final Object data;
        public final long localExpire;

        Entry(Object data, long localExpire) {
            this.data = data;
            this.localExpire = localExpire;
        }

        /** cacheTime -1 never expires; otherwise the entry is valid for cacheTime ms. */
        public boolean isExpire(long cacheTime, long now) {
            return cacheTime != -1 && localExpire + cacheTime < now;
        }

        public boolean isToday() {
            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(localExpire);
            Calendar now = Calendar.getInstance();
            return saved.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && saved.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        }
    }

    private static final CacheManager INSTANCE = new CacheManager();
    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public Entry get(String key) {
        return key == null ? null : entries.get(key);
    }

    public void replace(String key, Object data) {
        if (key != null && data != null) {
            entries.put(key, new Entry(data, System.currentTimeMillis()));
        }
    }

    public boolean remove(String key) {
        return key != null && entries.remove(key) != null;
    }

    public boolean clear() {
        entries.clear();
        return true;
    }
}
