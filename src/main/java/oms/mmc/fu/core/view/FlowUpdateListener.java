package oms.mmc.fu.core.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Redraws the flow view on every animation frame.
 */
class FlowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ShapeFlowView view;

    FlowUpdateListener(ShapeFlowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other value type fails this cast.
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
