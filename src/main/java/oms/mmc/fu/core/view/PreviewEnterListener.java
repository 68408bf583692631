package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The preview fills the box: touches work again (a tap closes it).
 */
class PreviewEnterListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;

    PreviewEnterListener(LingFuAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Touches were off while the preview grew; exitPreview turns them off again while it
        // closes.
        animator.layout.touchEnabled = true;
    }
}
