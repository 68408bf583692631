package oms.mmc.fu.core.ui;

import oms.mmc.fu.core.helper.FuHints;
import oms.mmc.fu.core.ui.creator.LingFuClickListener;
import oms.mmc.recommend.RecommendHelper;

/**
 * The top-right button of the choice screen: restores the requested talismans.
 */
class LingFuAdapterListener implements RecommendHelper.Listener {
    private final FyChoiceActivity activity;
    private final LingFuClickListener clickListener;
    private final FuListController controller;

    LingFuAdapterListener(FyChoiceActivity activity, LingFuClickListener clickListener, FuListController controller) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.controller = controller;
    }

    @Override
    public void onRecommend(String key) {
        // Logs the restore with the key before reloading.
        FuHints.recordEvent(activity, "恢复灵符", key);
        // Whatever the key, the tap restores the requested talismans.
        controller.recover();
    }
}
