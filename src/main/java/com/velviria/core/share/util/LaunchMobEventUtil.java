package com.velviria.core.share.util;

/**
 * Umeng events of the launch guide (launch image and guide dialog); getMsg() is the value sent.
 */
public class LaunchMobEventUtil {
    public static final String EVENT_ID = "mmc_launch_guide";

    public enum Event {
        SHOW_LAUNCH_IMAGE,
        SHOW_DIALOG_IMAGE,
        ONCLICK_DIALOG_IMAGE,
        ONCLICK_LAUNCH_IMAGE;

        public String getMsg() {
            // The constant name is the value sent, so renaming a constant changes the reported
            // event.
            return name();
        }
    }
}
