package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The last page reached its slot: the strip is as wide as all pages now.
 */
class LastItemSpreadListener extends AnimatorListenerAdapter {
    private final LingFuLayout layout;

    LastItemSpreadListener(LingFuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Recomputed once, when the spread ends, rather than on every frame of it.
        layout.updateContainerWidth();
    }
}
