package oms.mmc.independent.palmistrymasters;

import android.view.ViewTreeObserver;

import oms.mmc.view.ColorTheme;

/**
 * Before the photo is first drawn: the first line gets the first colour. Runs once.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final AnalysispicActivity activity;

    PreDrawListener(AnalysispicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so it runs for the first draw only; returning true lets that draw go
        // ahead.
        activity.touchView.getViewTreeObserver().removeOnPreDrawListener(this);
        ColorTheme.currentLine = activity.selectedIndexes.size();
        return true;
    }
}
