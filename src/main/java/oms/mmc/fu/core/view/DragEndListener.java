package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * A drag's animations ended: the current page is shown and touches work again.
 */
class DragEndListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;
    private final boolean hasNext;

    DragEndListener(LingFuAnimator animator, boolean hasNext) {
        this.animator = animator;
        this.hasNext = hasNext;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Rebinds only when the drag moved to a page. Touches come back in both cases, so the box
        // never stays locked.
        if (hasNext) {
            animator.layout.bindCurrentItem();
        }
        animator.layout.touchEnabled = true;
    }
}
