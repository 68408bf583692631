package oms.mmc.util;

/**
 * Debug switch of the old base library (log output).
 */
public class DebugUtils {
    public static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
