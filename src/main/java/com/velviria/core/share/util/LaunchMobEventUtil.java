package com.velviria.core.share.util;

/**
 * Umeng events of the launch guide (launch image and guide dialog).
 */
public class LaunchMobEventUtil {
    public static final String EVENT_ID = "mmc_launch_guide";

    public enum Event {
        SHOW_DIALOG_IMAGE,
        ONCLICK_DIALOG_IMAGE,
        ONCLICK_LAUNCH_IMAGE
    }
}
