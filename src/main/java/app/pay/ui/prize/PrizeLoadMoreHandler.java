package app.pay.ui.prize;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import oms.mmc.pay.prize.MMCPrizeActivity;

/**
 * Load more of the prize list: asks for the page after the last one loaded.
 */
public class PrizeLoadMoreHandler implements LoadMoreHandler {
    public final MMCPrizeActivity activity;

    public PrizeLoadMoreHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Pages start at 1, since refresh asks for page 1; after page 3 this asks for 4.
        // currentPage is not changed here.
        MMCPrizeActivity.requestPrizes(activity, activity.currentPage + 1);
    }
}
