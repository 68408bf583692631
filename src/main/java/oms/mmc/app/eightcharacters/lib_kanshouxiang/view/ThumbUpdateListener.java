package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.animation.ValueAnimator;

/** Moves the thumb of a CustomSwitchButton along its release animation. */
class ThumbUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CustomSwitchButton button;

    ThumbUpdateListener(CustomSwitchButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.thumbX = (Integer) animation.getAnimatedValue();
        // Alpha goes from 0 when closed to 255 at openPosition; thumbX 30 of 60 gives 127. An
        // openPosition of 0 gives 0 and avoids dividing by zero.
        button.alpha = button.openPosition == 0 ? 0 : (int) (255f * button.thumbX / button.openPosition);
        button.invalidateOnAnyThread();
    }
}
