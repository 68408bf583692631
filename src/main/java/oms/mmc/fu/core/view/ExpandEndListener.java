package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The pages are stacked in the box again: nothing is selected.
 */
class ExpandEndListener extends AnimatorListenerAdapter {
    private final LingFuLayout layout;

    ExpandEndListener(LingFuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setStatus(LingFuLayout.Status.INIT_FULL);
        layout.updateContainerWidth();
        // -1 tells the screen that no page is selected. Touches are enabled last, after the rest
        // of the state is set.
        layout.notifyPageSelected(-1);
        layout.touchEnabled = true;
    }
}
