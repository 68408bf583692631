package oms.mmc.fu.core.module.price;

import android.content.Context;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.order.PaymentParams$PayType;

/**
 * Price list from the resource array fy_fu_prices: request, consecrate, bless.
 */
public class FuPriceProvider implements PriceProvider {
    private final int[] prices;

    public FuPriceProvider(Context context) {
        prices = context.getResources().getIntArray(R.array.fy_fu_prices);
    }

    @Override
    public int getPrice(int type, int id, PaymentParams$PayType payType) {
        // A pay type value of 1 to 3 picks request, consecrate or bless; any other value gives 0.
        // type and id do not change the price.
        int index = payType.getValue() - 1;
        return index >= 0 && index < prices.length ? prices[index] : 0;
    }
}
