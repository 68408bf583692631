package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The cover is open: requested pages spread out; an empty box waits for a request.
 */
class OpenBoxEndListener extends AnimatorListenerAdapter {
    private final LingFuAnimator animator;

    OpenBoxEndListener(LingFuAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LingFuLayout layout = animator.layout;
        // When there are pages, touches stay off here while they spread. An empty box enables
        // touches now, since no spread follows.
        if (layout.adapter.getCount() > 0) {
            layout.setStatus(LingFuLayout.Status.INIT_FULL);
            layout.spreadPages(new AnimatorListenerAdapter() {
            });
        } else {
            layout.touchEnabled = true;
            // -1 tells the screen that nothing is selected in the empty box.
            layout.notifyPageSelected(-1);
        }
    }
}
