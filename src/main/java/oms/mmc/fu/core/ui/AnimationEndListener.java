package oms.mmc.fu.core.ui;

import android.view.animation.Animation;

/**
 * After the old list faded out, the group index is shown.
 */
class AnimationEndListener implements Animation.AnimationListener {
    private final FyChoiceActivity activity;
    private final int index;
    private final boolean comeInShow;

    AnimationEndListener(FyChoiceActivity activity, int index, boolean comeInShow) {
        this.activity = activity;
        this.index = index;
        this.comeInShow = comeInShow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Refilling only at the end keeps the old group on screen until its fade-out finishes.
        FuListController.showGroup(activity, index);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
