package app.fenronia.sdk;

/**
 * Settings of the one-key login core; app.util.Logger reads its debug switch.
 */
public class SdkConfig {
    /**
     * Static and off until something sets it.
     */
    public static boolean debugEnabled = false;
}
