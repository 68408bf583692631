package oms.mmc.independent.palmistrymasters;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The first radio button chooses the bazi chart, the other the ziwei personality.
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final AcivityResult activity;
    private final RadioButton baziButton;

    RadioCheckListener(AcivityResult activity, RadioButton baziButton) {
        this.activity = activity;
        this.baziButton = baziButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the button rather than checkedId, so every change in the group recomputes the flag
        // from the first button.
        activity.isZiwei = baziButton.isChecked();
    }
}
