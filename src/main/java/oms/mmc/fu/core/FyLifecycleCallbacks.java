package oms.mmc.fu.core;

/**
 * Marks the talisman app's own screens and services.
 */
public interface FyLifecycleCallbacks {
}
