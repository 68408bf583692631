package oms.mmc.widget;

/** Told when a WheelView has stopped scrolling. */
public interface WheelScrollListener {
    /**
     * Called after the wheel has stopped scrolling, not during it.
     */
    void onWheelScrollFinished();
}
