package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Scrolls the strip from where it is to the page target.
 */
class RewindListener implements ValueAnimator.AnimatorUpdateListener {
    private final LingFuAnimator animator;
    private final int fromX;
    private final int toX;

    RewindListener(LingFuAnimator animator, int target) {
        this.animator = animator;
        // The start is read when the listener is built, so it must be built when the rewind
        // begins, not before the strip moves.
        this.fromX = animator.layout.scrollView.getScrollX();
        this.toX = animator.scrollXOf(target);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.scrollBetween(fromX, toX, animation);
    }
}
