package app.analytics.event;

import java.util.LinkedHashMap;

/**
 * The "$Order" event: an order was created ($order_id, $goods_name, $order_price...).
 */
public class OrderEvent extends CustomEvent {
    /**
     * Fixes the name to "$Order". Properties and extra pass through unchanged.
     */
    public OrderEvent(LinkedHashMap properties, Object extra) {
        super(properties, "$Order", extra);
    }
}
