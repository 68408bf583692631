package oms.mmc.fu.core.view;

/**
 * What a LingFuLayout tells its screen.
 */
public interface LingFuListener {
    /** A newly requested talisman page was added. */
    void onQingfuFinished();

    /**
     * Called when a consecrate spell ends, after touches work again and the current page has been
     * rebound.
     */
    void onKaiguangFinished();

    void onJiachiFinished();

    /** The box closed. */
    void onExit();

    /** Whether touches are held off while pages move. */
    void onDisallowTouch(boolean disallow);

    /** The page index was selected; -1: none. */
    void onItemSelected(int index);
}
