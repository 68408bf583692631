// Stand-in for the UnionPay UPPay plugin's com.unionpay.UPPayAssistEx (not served): no UnionPay
// plugin here, so a payment never starts (answers -1, "plugin not available") and nothing is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        // Every argument is ignored here; the real plugin opens its pay screen for the order tn.
        return PLUGIN_NOT_FOUND;
    }
}
