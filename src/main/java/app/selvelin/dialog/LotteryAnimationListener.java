/*
 * Reports the lottery result when the turntable spin animation ends. It reads the angle the dialog
 * picked and passes the matching prize text to the dialog's result listener. The other callbacks
 * do nothing.
 */
package app.selvelin.dialog;

import android.animation.Animator;

public final class LotteryAnimationListener implements Animator.AnimatorListener {
    public final LuckyLotteryDialog dialog;

    public LotteryAnimationListener(LuckyLotteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A spin sets rotationAngle to 90 or 135. The value 135 means the second prize, and any
        // other value means the first. With no listener set, the result is dropped.
        if (dialog.rotationAngle == 45 * 3) {
            LuckyLotteryDialog.OnResultListener onResultListener = dialog.resultListener;
            if (onResultListener == null) {
                return;
            }
            onResultListener.onResult(dialog.secondPrice);
        } else {
            LuckyLotteryDialog.OnResultListener onResultListener = dialog.resultListener;
            if (onResultListener == null) {
                return;
            }
            onResultListener.onResult(dialog.firstPrice);
        }
    }
}
