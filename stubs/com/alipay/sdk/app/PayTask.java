// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served): no Alipay here, so every
// payment answers unpaid (resultStatus 4000, "order payment failed"); it never answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        // Always failure 4000; Alipay returns the real payment outcome.
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        return result;
    }
}
