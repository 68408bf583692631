package app.analytics.event;

import java.util.LinkedHashMap;

/**
 * The "$Pay" event: a payment ended ($goods_name, $pay_result, $pay_way, $pay_price...).
 */
public class PayEvent extends CustomEvent {
    /**
     * Fixes the name to "$Pay". Properties and extra pass through unchanged.
     */
    public PayEvent(LinkedHashMap properties, Object extra) {
        super(properties, "$Pay", extra);
    }
}
