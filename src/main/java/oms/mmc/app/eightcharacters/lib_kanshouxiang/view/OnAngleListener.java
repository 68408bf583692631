package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/**
 * Told the angle (1-90 degrees) of each finished non-horizontal stroke on the TouchView.
 */
public interface OnAngleListener {
    /**
     * Horizontal strokes give no call, so 0 is never passed.
     */
    void onAngle(int angle);
}
