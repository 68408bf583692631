package oms.mmc.fu.core.view;

/**
 * A tap on the home layout's icons.
 */
public interface HomeListener {
    /**
     * Takes no argument, so every icon leads to the same handler.
     */
    void onHomeClick();
}
