package oms.mmc.widget;

/** Told when a pull-to-refresh list reaches its last item. */
public interface LoadMoreListener {
    /**
     * Called on reaching the last item; load the next page here.
     */
    void onLoadMore();
}
