package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import android.view.ViewTreeObserver;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.PhotoCounter;

/**
 * Before the photo is first drawn: the first stroke gets the first line's colour. Runs once.
 */
class TouchViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final AnalysispicActivity activity;

    TouchViewPreDrawListener(AnalysispicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so later frames do not reset the colour.
        activity.touchView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Uses the number of lines already picked, 0 when none.
        PhotoCounter.category = activity.selectedIndexes.size();
        // true lets this first frame draw.
        return true;
    }
}
