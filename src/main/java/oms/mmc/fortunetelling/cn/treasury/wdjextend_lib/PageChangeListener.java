package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import androidx.viewpager.widget.ViewPager;

/** Keeps the current page and lights its dot. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final WDJDemo demo;

    PageChangeListener(WDJDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onPageSelected(int position) {
        demo.currentPage = position;
        for (int i = 0; i < demo.pointGroup.getChildCount(); i++) {
            // Only the dot at the selected index is enabled, so the dots must be in page order.
            demo.pointGroup.getChildAt(i).setEnabled(i == position);
        }
    }
}
