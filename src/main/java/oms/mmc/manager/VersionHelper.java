package oms.mmc.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of version managers by key: register a class, getManager makes it once (with a
 * Context constructor when it has one) and hands the same instance back.
 */
public class VersionHelper {
    private static final VersionHelper SHARED = new VersionHelper();

    private final Map<String, Class<?>> classes = new HashMap<>();

    /** The process-wide registry used by screens whose Application is no MMCApplication. */
    public static VersionHelper getShared() {
        return SHARED;
    }

    private final Map<String, Object> managers = new HashMap<>();

    public void register(String key, Class<?> cls) {
        classes.put(key, cls);
        // Drops any instance built from an earlier class, so the next getManager builds the newly
        // registered one.
        managers.remove(key);
    }

    /** The registered version object of a key (older name of getManager). */
    public Object getVersion(Context context, String key) {
        return getManager(context, key);
    }

    public Object getManager(Context context, String key) {
        Object manager = managers.get(key);
        if (manager != null) {
            return manager;
        }
        Class<?> cls = classes.get(key);
        if (cls == null) {
            return null;
        }
        try {
            try {
                // A Context constructor is preferred; the no-arg one is tried only when there is
                // none.
                manager = cls.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                manager = cls.getConstructor().newInstance();
            }
        } catch (Exception e) {
            return null;
        }
        managers.put(key, manager);
        return manager;
    }
}
