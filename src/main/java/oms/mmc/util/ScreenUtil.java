package oms.mmc.util;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class ScreenUtil {
    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel for positive values: 3 dip at density 1.5 gives
        // 4.5 + 0.5, which truncates to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
