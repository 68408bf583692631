package app.pay.ui.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears Google Play's "purchases updated" broadcast while the pay page is open.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * The action Google Play broadcasts when purchases change.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
