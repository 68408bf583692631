package app.pay.checkout;

import android.content.Context;

public interface PayLifecycleListener {
    void onStart(Context context);

    void onStop(Context context);
}
