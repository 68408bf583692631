package oms.mmc.fu.core.ui;

import androidx.viewpager.widget.ViewPager;

import oms.mmc.fu.core.R;

/**
 * Moves the yellow intro dot to the page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final IntroActivity activity;

    PageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Dot i stands for page i, so there should be one child per page; dots past the pages stay
        // white.
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            activity.indicatorLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.fy_intro_yellow : R.drawable.fy_intro_white);
        }
    }
}
