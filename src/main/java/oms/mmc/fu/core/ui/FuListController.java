package oms.mmc.fu.core.ui;

import android.widget.Toast;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.fu.core.ui.creator.LingFuClickListener;
import oms.mmc.recommend.RecommendHelper;

/**
 * Talisman list of the choice screen: shows the group of a tab and restores the requested
 * talismans from the store.
 */
class FuListController {
    private final FyChoiceActivity activity;
    private final LingFuClickListener clickListener;
    private final RecommendHelper recommendHelper;

    FuListController(FyChoiceActivity activity, LingFuClickListener clickListener, RecommendHelper recommendHelper) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.recommendHelper = recommendHelper;
    }

    /** Fills the list with the group index and slides it in. */
    static void showGroup(FyChoiceActivity activity, int index) {
        // A missing or out-of-range group is ignored, leaving the current list and selection
        // unchanged.
        if (activity.lingFuGroups != null && index >= 0 && index < activity.lingFuGroups.size()) {
            activity.selectedIndex = index;
            // The selection is set before the data, so it always matches the group shown.
            activity.adapter.setData(activity.lingFuGroups.get(index));
            activity.listView.startAnimation(activity.showAnimation);
        }
    }

    /** Reloads the requested talismans; the list is redrawn when the reload is told back. */
    void recover() {
        // refresh reloads at once but tells its callbacks in a later main-thread post, so the
        // toast shows before the list is redrawn.
        FuManager.getInstance(activity).refresh();
        Toast.makeText(activity, R.string.fy_dade_recover, Toast.LENGTH_SHORT).show();
    }
}
