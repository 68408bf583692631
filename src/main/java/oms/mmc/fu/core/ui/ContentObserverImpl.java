package oms.mmc.fu.core.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A saved order reloads the talismans.
 */
class ContentObserverImpl extends ContentObserver {
    private final FyLingFuActivity activity;

    ContentObserverImpl(FyLingFuActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Reloads here; the activity's callbacks then get the new groups on the main thread.
        activity.manager.refresh();
    }
}
