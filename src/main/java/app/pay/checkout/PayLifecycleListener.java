package app.pay.checkout;

import android.app.Activity;
import android.content.Context;

/**
 * Host-app hook of the checkout: the host is told of login/logout and asked to open its feedback
 * and VIP intro pages; a page hook opens nothing unless the host overrides it.
 */
public interface PayLifecycleListener {
    void onLogin(Context context);

    void onLogout(Context context);

    default void openFeedback(Activity activity) {
    }

    default void openVipIntro(Activity activity) {
    }
}
