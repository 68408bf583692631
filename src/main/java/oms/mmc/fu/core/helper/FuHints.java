package oms.mmc.fu.core.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.fu.core.module.order.PaymentParams$PayType;

/**
 * Analytics events of the talisman app (Umeng event id and label).
 */
public class FuHints {

    /**
     * Every public helper ends here; event is the Umeng event id and label its value.
     */
    public static void recordEvent(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
    }

    public static void onEvent(Context context, String event, String label) {
        recordEvent(context, event, label);
    }

    public static void record(Context context, String event, String label) {
        recordEvent(context, event, label);
    }

    public static void recordMorningPush(Context context) {
        recordEvent(context, "本地推送", "早上推送");
    }

    public static void recordEveningPush(Context context) {
        recordEvent(context, "本地推送", "晚上推送");
    }

    public static void trackEntryTag1(Context context) {
        // Uses the same labels as the push events, under the entry event id.
        recordEvent(context, "推送进入灵符", "早上推送");
    }

    public static void trackEntryTag2(Context context) {
        recordEvent(context, "推送进入灵符", "晚上推送");
    }

    public static void recordPay(Context context, String fuName, PaymentParams$PayType type) {
        // The label is the talisman name and the pay type name, for example name_QING.
        recordEvent(context, "支付", fuName + "_" + type.name());
    }

    public static void recordQing(Context context, String fuName) {
        recordEvent(context, "请符", fuName);
    }
}
