package app.update;

import java.io.File;

/**
 * Tells whether the update APK is already downloaded.
 */
public class ApkFileChecker {
    /**
     * False for a null path, a directory or a missing file.
     */
    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}
