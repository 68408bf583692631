package oms.mmc.fortunetelling.independent.ziwei.commpent;

import android.app.Activity;

/**
 * What the purple-star screens ask of the Application that hosts them.
 */
public interface CommonApplication {
    /**
     * Called with a purple-star screen; its effect is up to the host.
     */
    void handleActivity(Activity activity);

    /** Opens the app store of the host. */
    void showBaoku(Activity activity);
}
