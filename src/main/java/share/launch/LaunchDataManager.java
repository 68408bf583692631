package share.launch;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the launch-page data (images by url) loaded for the launch/guide pages while the main
 * screen lives; release() drops it when the main screen is destroyed.
 */
public class LaunchDataManager {
    public static final Map<String, Object> cache = new HashMap<>();

    public static void release() {
        // Drops every entry; ImageCache then decodes images from disk again.
        cache.clear();
    }
}
