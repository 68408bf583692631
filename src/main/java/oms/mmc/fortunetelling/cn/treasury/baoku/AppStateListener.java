package oms.mmc.fortunetelling.cn.treasury.baoku;

/**
 * Told when the state of a listed app changed (installed, downloading, ...).
 */
public interface AppStateListener {
    /**
     * This carries no item, so the whole list should be redrawn.
     */
    void refreshState();
}
