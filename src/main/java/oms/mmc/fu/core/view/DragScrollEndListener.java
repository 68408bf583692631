package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * After a drag: the page scrolled to is the current one.
 */
class DragScrollEndListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;
    private final int target;

    DragScrollEndListener(LingFuAnimator animator, int diff) {
        this.animator = animator;
        // Computed at construction from the index before the drag, so it must be built before
        // currentIndex changes.
        this.target = target(animator.layout, diff);
    }

    /** The page a drag leads to: one back for a drag to the right, one on otherwise, kept in range. */
    static int target(LingFuLayout layout, int diff) {
        // diff 0 counts as forward. At page 0, a drag to the right leads to -1, which is clamped
        // back to 0.
        int next = layout.currentIndex + (diff > 0 ? -1 : 1);
        return Math.max(0, Math.min(layout.container.getChildCount() - 1, next));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.layout.currentIndex = target;
        animator.layout.notifyPageSelected(target);
    }
}
