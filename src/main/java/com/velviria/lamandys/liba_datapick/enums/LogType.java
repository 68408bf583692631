package com.velviria.lamandys.liba_datapick.enums;

/**
 * Kinds of messages the datapick Tracker sends: named events, the user profile, a profile update
 * and the link of a device to a user id.
 */
public enum LogType {
    TRACK("track"),
    INFO("info"),
    INFOUPDATE("infoUpdate"),
    INFOLINK("infoLink");

    /**
     * The string sent, which differs from the constant name: INFOUPDATE sends "infoUpdate".
     */
    public final String value;

    LogType(String value) {
        this.value = value;
    }

    /**
     * True only for INFO, not for INFOUPDATE or INFOLINK.
     */
    public boolean isInfo() {
        return this == INFO;
    }

    public boolean isInfo_update() {
        return this == INFOUPDATE;
    }
}
