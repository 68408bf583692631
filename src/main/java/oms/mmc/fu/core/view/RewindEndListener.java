package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Arrived on the page target: it is the current page.
 */
class RewindEndListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;
    private final int target;

    RewindEndListener(LingFuAnimator animator, int target) {
        this.animator = animator;
        this.target = target;
    }

    /**
     * The index, the page callback and then touch, in that order, so a touch is never accepted
     * while the index is still the old page.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        LingFuLayout layout = animator.layout;
        layout.currentIndex = target;
        layout.notifyPageSelected(target);
        layout.touchEnabled = true;
    }
}
