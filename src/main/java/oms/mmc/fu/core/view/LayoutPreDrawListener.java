package oms.mmc.fu.core.view;

import android.view.ViewTreeObserver;

/**
 * Places the board's labels once their sizes are known (first pre-draw).
 */
class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final DadeTopLayout layout;

    LayoutPreDrawListener(DadeTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so the labels are placed only once; returning true lets this first frame
        // draw.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        DadeTopLayout.layoutLabels(layout);
        return true;
    }
}
