/*
 * Constant paths in the external storage root, kept in one app folder, for logs and a device-ID
 * file.
 */
package app.device;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Immortal";
    /**
     * This works because appDir is declared above, so it is initialized first.
     */
    String logPath = initLogPath();
    String deviceIdPath = appDir + File.separator + "MmcDeviceId";

    private static String initLogPath() {
        return appDir + File.separator + ".log";
    }
}
