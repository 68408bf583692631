package oms.mmc.fu.core;

import oms.mmc.fu.core.module.order.FuPaymentHandler;
import oms.mmc.fu.core.module.price.FuPriceProvider;
import oms.mmc.manager.VersionHelper;

/**
 * Registers the talisman payment and price helpers under "fy_ver_pay" and "fy_ver_price".
 */
public class FuVersions {

    public static final String PAY = "fy_ver_pay";
    public static final String PRICE = "fy_ver_price";

    /**
     * Registers classes, not instances, under the two keys.
     */
    public static void register(VersionHelper helper) {
        helper.register(PAY, FuPaymentHandler.class);
        helper.register(PRICE, FuPriceProvider.class);
    }
}
