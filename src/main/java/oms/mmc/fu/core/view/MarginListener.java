package oms.mmc.fu.core.view;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves a page's left margin from one slot to another as an animator runs 1..10000.
 */
class MarginListener implements ValueAnimator.AnimatorUpdateListener {
    final LingFuAnimator animator;
    final View child;
    final int fromLeft;
    final int toLeft;
    final int index;
    final int total;

    MarginListener(LingFuAnimator animator, View child, int fromLeft, int toLeft, int index, int total) {
        this.animator = animator;
        this.child = child;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.index = index;
        this.total = total;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 5000 out of 10000 puts the page halfway: moving from 0 to 600 gives a margin of 300.
        float fraction = ((Integer) animation.getAnimatedValue()) / 10000f;
        LingFuLayout.LayoutParams lp = (LingFuLayout.LayoutParams) child.getLayoutParams();
        lp.leftMargin = (int) (fromLeft + (toLeft - fromLeft) * fraction);
        // The params are set again so the view lays out with the new margin.
        child.setLayoutParams(lp);
    }
}
