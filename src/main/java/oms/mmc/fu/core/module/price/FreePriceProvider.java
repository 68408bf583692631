package oms.mmc.fu.core.module.price;

import oms.mmc.fu.core.module.order.PaymentParams$PayType;

/**
 * Price list of a free edition: requesting costs nothing, consecrating and blessing keep their price.
 */
public class FreePriceProvider extends FuPriceProvider {

    public FreePriceProvider(android.content.Context context) {
        super(context);
    }

    @Override
    public int getPrice(int type, int id, PaymentParams$PayType payType) {
        // Only requesting is free; consecrating and blessing use the resource prices.
        return payType == PaymentParams$PayType.QING ? 0 : super.getPrice(type, id, payType);
    }
}
