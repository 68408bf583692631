package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.OnAngleListener;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.PhotoCounter;

/**
 * Each finished line on the photo picks the next of the four palm lines: it is recorded, the
 * next stroke gets the next line's colour and the hint shows the line's name.
 */
class TouchPointListener implements OnAngleListener {
    private final AnalysispicActivity activity;

    TouchPointListener(AnalysispicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAngle(int angle) {
        int size = activity.selectedIndexes.size();
        // Four lines at most; any stroke after the fourth is ignored.
        if (size >= 4) {
            return;
        }
        activity.selectedIndexes.add(size);
        // Both counters move to the next line: the first finished line (size 0) sets them to 1.
        PhotoCounter.count = size + 1;
        PhotoCounter.category = size + 1;
        // A missing name shows an empty hint instead of failing.
        String name = size < activity.textLines.length ? activity.textLines[size] : "";
        activity.popupWindow.show(activity.touchView, name);
    }
}
