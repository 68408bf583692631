package oms.mmc.independent.palmistrymasters;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the result screen (nothing is posted to it in this version).
 */
class MyHandler extends Handler {
    private final AcivityResult activity;

    MyHandler(AcivityResult activity) {
        // Bound to the main looper, so it can be created on any thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
