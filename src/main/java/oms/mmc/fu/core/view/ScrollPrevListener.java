package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Scrolled to the previous page.
 */
class ScrollPrevListener extends AnimatorListenerAdapter {
    private final LingFuLayout layout;

    ScrollPrevListener(LingFuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Never below 0: a scroll ending on the first page leaves index 0 rather than -1.
        layout.currentIndex = Math.max(0, layout.currentIndex - 1);
        layout.notifyPageSelected(layout.currentIndex);
        layout.bindCurrentItem();
        layout.touchEnabled = true;
    }
}
