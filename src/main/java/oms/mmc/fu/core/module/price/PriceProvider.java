package oms.mmc.fu.core.module.price;

import oms.mmc.fu.core.module.order.PaymentParams$PayType;

/**
 * Price (yuan) of requesting, consecrating or blessing a talisman (registered under "fy_ver_price").
 */
public interface PriceProvider {
    /**
     * type counts from 1 and id is the talisman id, as in the LingFu flags.
     */
    int getPrice(int type, int id, PaymentParams$PayType payType);
}
