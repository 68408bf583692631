package oms.mmc.widget;

/** Told when a pull-to-refresh view is released past its threshold. */
public interface RefreshListener {
    /**
     * Starts reloading; the owning view's onRefreshComplete ends the refresh.
     */
    void onRefresh();
}
