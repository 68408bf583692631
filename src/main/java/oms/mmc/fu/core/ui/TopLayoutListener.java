package oms.mmc.fu.core.ui;

import oms.mmc.fu.core.view.OnSelectListener;

/**
 * A tab of the board shows its talisman group.
 */
class TopLayoutListener implements OnSelectListener {
    private final FyChoiceActivity activity;

    TopLayoutListener(FyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        // The tab index is passed on as the group index, so tabs and groups must be in the same
        // order.
        FuListController.showGroup(activity, index);
    }
}
