package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * After a drag: scrolls one page against the finger (finger right: previous page).
 */
class DragScrollListener implements ValueAnimator.AnimatorUpdateListener {
    private final LingFuAnimator animator;
    private final int fromX;
    private final int toX;

    DragScrollListener(LingFuAnimator animator, int diff) {
        this.animator = animator;
        this.fromX = animator.layout.scrollView.getScrollX();
        // Both ends are fixed at construction. The same target rule as DragScrollEndListener is
        // used, so the scroll lands on the page the index is set to.
        this.toX = animator.scrollXOf(DragScrollEndListener.target(animator.layout, diff));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.scrollBetween(fromX, toX, animation);
    }
}
