package oms.mmc.independent.palmistrymasters;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the learning screen (nothing is posted to it in this version).
 */
class XueTangMainHandler extends Handler {
    private final XueTangMain activity;

    XueTangMainHandler(XueTangMain activity) {
        // The main looper is given explicitly, so messages run on the UI thread whatever thread
        // creates the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
