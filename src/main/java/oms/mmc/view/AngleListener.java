package oms.mmc.view;

/**
 * Told the angle (1-90 degrees) of each finished non-horizontal stroke on the TouchView.
 */
public interface AngleListener {
    /**
     * Called once per stroke, with a value from 1 to 90.
     */
    void onAngleChanged(int angle);
}
