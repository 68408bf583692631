package oms.mmc.widget;

/** Default refresh of a PullToRefreshScrollView: there is nothing to reload, so it ends at once. */
class ScrollViewRefreshListener implements RefreshListener {
    private final PullToRefreshScrollView view;

    ScrollViewRefreshListener(PullToRefreshScrollView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded, so the refresh ends as soon as it starts.
        view.onRefreshComplete();
    }
}
