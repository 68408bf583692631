package oms.mmc.model;

import android.content.Context;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Picks the master type from the slopes of three traced lines and words the finger ratio.
 */
public class MasterCalculator {
    /** Number of master types (sx_master_* arrays). */
    public static final int MASTER_COUNT = 9;
    private static final String CODES = "ABC";

    /** Slope class 0, 1, 2 of a line as "A", "B", "C" ("A" for anything else). */
    public static String lineCode(int slope) {
        return (slope >= 0 && slope < CODES.length()) ? String.valueOf(CODES.charAt(slope)) : "A";
    }

    /** Master id 1..MASTER_COUNT for the codes of the head, heart and life lines. */
    public static int findMasterId(String first, String second, String third) {
        int value = index(first) * 3 + index(second) + index(third);
        return value % MASTER_COUNT + 1;
    }

    private static int index(String code) {
        int i = code == null ? -1 : CODES.indexOf(code);
        return i < 0 ? 0 : i;
    }

    /**
     * The ratio as text: the percent (10-100) follows a fixed 11-character lead, or a 15-character
     * one at 100, so that "%，" ends the first line at 15 (or 20) characters.
     */
    public static String formatRatio(double ratio, Context context) {
        int percent = (int) Math.round(ratio * 100);
        if (percent > 100 || Double.isNaN(ratio)) {
            percent = 100;
        }
        if (percent < 10) {
            percent = 10;
        }
        String tail = context.getString(R.string.sx_bili_tail);
        if (percent == 100) {
            return context.getString(R.string.sx_bili_lead_full) + percent + "%，" + tail;
        }
        return context.getString(R.string.sx_bili_lead) + percent + "%，" + tail;
    }
}
