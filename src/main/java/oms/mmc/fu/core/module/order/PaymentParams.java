package oms.mmc.fu.core.module.order;

import oms.mmc.fu.core.module.bean.LingFu;

/**
 * One talisman payment: the talisman copy, what is paid for, its price (yuan) and the copy id.
 */
public class PaymentParams {
    public LingFu fu;
    public PaymentParams$PayType type;
    /**
     * Whole yuan, as the price lists give it.
     */
    public int price;
    public String id;
}
