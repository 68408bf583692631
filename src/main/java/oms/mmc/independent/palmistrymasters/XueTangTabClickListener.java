package oms.mmc.independent.palmistrymasters;

import android.view.View;

/**
 * A tab label of the learning screen shows its page.
 */
class XueTangTabClickListener implements View.OnClickListener {
    private final XueTangMain activity;
    private final int index;

    XueTangTabClickListener(XueTangMain activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Goes through the pager, so its page listener moves the underline and updates the index.
        activity.viewPager.setCurrentItem(index);
    }
}
