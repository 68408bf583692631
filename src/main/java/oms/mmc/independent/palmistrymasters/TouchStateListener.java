package oms.mmc.independent.palmistrymasters;

import oms.mmc.view.AngleListener;
import oms.mmc.view.ColorTheme;

/**
 * Each traced line (up to four) is recorded by its slope: 0 flat (under 30 degrees), 1 slanted,
 * 2 steep (60 and more). The next line gets the next colour and the dialog shows the line's name.
 */
class TouchStateListener implements AngleListener {
    private final AnalysispicActivity activity;

    TouchStateListener(AnalysispicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAngleChanged(int angle) {
        int size = activity.selectedIndexes.size();
        // After four lines, further traces change nothing: no index, colour or dialog.
        if (size >= 4) {
            return;
        }
        // Boundaries: 29 is flat, 30 slanted, 60 steep.
        activity.selectedIndexes.add(angle < 30 ? 0 : (angle < 60 ? 1 : 2));
        ColorTheme.currentStep = size + 1;
        ColorTheme.currentLine = size + 1;
        // When there are fewer names than lines, the dialog gets an empty name.
        String name = size < activity.textLines.length ? activity.textLines[size] : "";
        activity.resultDialog.show(name);
    }
}
