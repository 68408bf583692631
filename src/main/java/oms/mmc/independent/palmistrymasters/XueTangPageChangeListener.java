package oms.mmc.independent.palmistrymasters;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the underline of the learning screen under the tab of the shown page.
 */
class XueTangPageChangeListener implements ViewPager.OnPageChangeListener {
    private final XueTangMain activity;

    XueTangPageChangeListener(XueTangMain activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Underline x = offset + position × tab width; e.g. offset 20, width 180 and page 2 give
        // 380.
        activity.bottomLine.setTranslationX(activity.bottomLineOffset + position * activity.tabWidth);
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
