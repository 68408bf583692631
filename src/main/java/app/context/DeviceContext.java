/*
 * Holds the application Context in a static field that the preference stores and the log overlay
 * read directly.
 */
package app.context;

import android.content.Context;

public class DeviceContext {
    public static Context appContext;

    public static class DeviceContextHolder {
        public static DeviceContext instance = new DeviceContext();
    }

    public DeviceContext() {
    }
}
