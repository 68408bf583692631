package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Settles a CustomSwitchButton on the state its release animation ends in. */
class ThumbAnimatorListener extends AnimatorListenerAdapter {
    private final CustomSwitchButton button;
    private final boolean willOpen;

    ThumbAnimatorListener(CustomSwitchButton button, boolean willOpen) {
        this.button = button;
        this.willOpen = willOpen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.setOpen(willOpen);
    }
}
