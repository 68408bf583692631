package oms.mmc.order;

import android.net.Uri;

/**
 * Address of the talisman orders; a change is announced on it when an order is saved.
 */
public class OrderContract {

    /**
     * Observers of the orders register on this address.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://oms.mmc.order/orders");
}
