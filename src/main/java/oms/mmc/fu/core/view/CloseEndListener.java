package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The cover is shut: the caller's listener, then the screen, are told.
 */
class CloseEndListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;
    private final Animator.AnimatorListener listener;

    CloseEndListener(LingFuAnimator animator, Animator.AnimatorListener listener) {
        this.animator = animator;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The caller's listener is optional. It runs before the screen gets onExit, so it sees the
        // box before the screen reacts.
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
        animator.layout.pageController.onExit();
    }
}
