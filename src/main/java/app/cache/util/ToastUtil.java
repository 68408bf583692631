/*
 * Holds one shared Toast reference in a static field, initially null.
 */
package app.cache.util;

import android.widget.Toast;

/**
 * <pre>
 *     Description:吐丝
 * </pre>
 */

public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    public static Toast toast;
}
