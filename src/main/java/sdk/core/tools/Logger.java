package sdk.core.tools;

import android.util.Log;

/** Log of the device-id core. */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void warn(Throwable t) {
        // Logs at warning level only; nothing is rethrown.
        Log.w("DeviceId", t);
    }
}
