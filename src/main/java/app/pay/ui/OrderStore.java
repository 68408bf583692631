package app.pay.ui;

import android.content.Context;

import java.io.File;

/**
 * Where stored Google Play orders (serialized OrderTask files) wait to be sent again.
 */
public class OrderStore {
    public final Context context;
    public final File orderDirectory;

    public OrderStore(Context context) {
        // The application context is kept so the store does not hold an activity.
        this.context = context.getApplicationContext();
        this.orderDirectory = new File(this.context.getFilesDir(), "gm_orders");
        // Created on first use; every stored order lives under files/gm_orders.
        if (!orderDirectory.exists()) {
            orderDirectory.mkdirs();
        }
    }
}
