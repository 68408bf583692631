package sdk.core.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Switches of the device-id core ("di" = 1: the id is read and written under the global file
 * lock); isEnabled() tells whether any were set.
 */
public class SettingsStore {
    public static final Map<String, Object> settings = new ConcurrentHashMap<>();

    public static boolean isEnabled() {
        // Any entry counts, whatever its value, so "di" set to 0 still enables it.
        return !settings.isEmpty();
    }
}
