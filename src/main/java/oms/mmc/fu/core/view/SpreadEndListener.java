package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * All pages are spread: the current one is selected and touches work again.
 */
class SpreadEndListener extends AnimatorListenerAdapter {
    private final LingFuLayout layout;

    SpreadEndListener(LingFuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setStatus(LingFuLayout.Status.SCROLL);
        layout.notifyPageSelected(layout.currentIndex);
        layout.pageController.onDisallowTouch(false);
        layout.bindCurrentItem();
        // Touch is enabled last, after status, selection and binding, so no touch arrives on a
        // half-updated layout.
        layout.touchEnabled = true;
    }
}
