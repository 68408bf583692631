package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Scrolls the strip back to the first page while the pages stack up.
 */
class ExpandScrollListener implements ValueAnimator.AnimatorUpdateListener {
    private final LingFuAnimator animator;
    private final int fromX;

    ExpandScrollListener(LingFuAnimator animator) {
        this.animator = animator;
        // The start position is captured at construction, so build this right before the animator
        // starts, or the scroll jumps.
        this.fromX = animator.layout.scrollView.getScrollX();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.scrollBetween(fromX, 0, animation);
    }
}
