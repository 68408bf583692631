package oms.mmc.util;

/**
 * String checks of the old apps.
 */
public class StringUtils {
    /** True for null, "" and text of only spaces. */
    public static boolean isEmpty(String text) {
        // trim removes every character up to and including the space code, so tabs and newlines
        // also count as empty.
        return text == null || text.trim().length() == 0;
    }
}
