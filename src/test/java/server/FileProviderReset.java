package server;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its path roots in a static cache: under Robolectric every test has other
 * storage folders, so a test that shares a file after another one did clears it first.
 */
public final class FileProviderReset {
    private FileProviderReset() {
    }

    public static void reset() throws Exception {
        // Reads the private static field by name, so if androidx.core renames sCache,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
