package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The strip is back on the first page.
 */
class ExpandScrollEndListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;

    ExpandScrollEndListener(LingFuAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set at the end, not the start, so during the scroll the index still names the old page.
        animator.layout.currentIndex = 0;
    }
}
