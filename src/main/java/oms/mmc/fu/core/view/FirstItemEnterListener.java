package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The first page came forward: the extra last page is taken out.
 */
class FirstItemEnterListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;
    private final int last;

    FirstItemEnterListener(LingFuAnimator animator, int last) {
        this.animator = animator;
        this.last = last;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Index 0 is never removed, and the bound check skips removal if the page count has
        // already shrunk.
        if (last > 0 && last < animator.layout.container.getChildCount()) {
            animator.layout.container.removeViewAt(last);
        }
    }
}
