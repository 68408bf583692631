package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Scrolled to the next page.
 */
class ScrollNextListener extends AnimatorListenerAdapter {
    private final LingFuLayout layout;

    ScrollNextListener(LingFuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clamped to the last child: ending on the last page keeps it, e.g. with 3 children index
        // 2 stays 2.
        layout.currentIndex = Math.min(layout.container.getChildCount() - 1, layout.currentIndex + 1);
        layout.notifyPageSelected(layout.currentIndex);
        layout.bindCurrentItem();
        layout.touchEnabled = true;
    }
}
