package oms.mmc.fu.core.ui;

import android.view.ViewTreeObserver;

/**
 * Once the talisman box is laid out, it opens.
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FyLingFuActivity activity;
    private boolean opened;

    LayoutChangeListener(FyLingFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Waits for a real width, as the box cannot open before it is measured; the flag stops a
        // second open.
        if (!opened && activity.layout.getWidth() > 0) {
            opened = true;
            // Removed after the first open so later layout passes skip it.
            activity.layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            activity.layout.openBox();
        }
    }
}
