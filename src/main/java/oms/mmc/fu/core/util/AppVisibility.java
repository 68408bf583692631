package oms.mmc.fu.core.util;

/**
 * Whether the talisman home screen is up (set by it on create and destroy).
 */
public class AppVisibility {
    /**
     * Volatile, so a read on another thread sees the latest value.
     */
    static volatile boolean visible;

    public static void setAppVisible(boolean isVisible) {
        visible = isVisible;
    }
}
