package oms.mmc.widget;

/** Told after the current item of a WheelView changed. */
public interface WheelChangedListener {
    /**
     * Called after the change; read the new item from wheel.
     */
    void onWheelChanged(WheelView wheel);
}
