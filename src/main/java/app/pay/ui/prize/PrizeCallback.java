package app.pay.ui.prize;

import oms.mmc.pay.prize.MMCPrizeActivity;

/**
 * Puts a loaded prize page on the prize screen and ends the refresh / load-more in progress; a
 * failed load shows the reload prompt.
 */
public class PrizeCallback {
    public final MMCPrizeActivity activity;

    public PrizeCallback(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    public void onPrizes(String result) {
        activity.refreshLayout.refreshComplete();
        // updateView runs first, so the emptiness check below sees the rows of this page.
        activity.updateView(result, false, false);
        boolean empty = activity.adapter.getCount() == 0;
        // The last argument keeps load-more offered only while pages remain, e.g. page 2 of 3.
        activity.loadMoreContainer.loadMoreFinish(empty, activity.currentPage < activity.totalPage);
    }

    public void onFailed() {
        activity.refreshLayout.refreshComplete();
        activity.updateView(null, false, true);
        // A failure never offers more pages; emptiness is judged on the rows already shown.
        activity.loadMoreContainer.loadMoreFinish(activity.adapter.getCount() == 0, false);
    }
}
