package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.OnTapListener;

/** A tap on the floating entry of the main screen opens the online measure. */
class DragLayoutListener implements OnTapListener {
    private final KSXMainActivity activity;

    DragLayoutListener(KSXMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        // Passed unchanged to openRule, so every tap opens this one entry.
        activity.openRule("mingli_calravio");
    }
}
