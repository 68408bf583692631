package oms.mmc.fu.core.view;

import android.view.View;

/**
 * A page moving back onto the stack.
 */
class ItemStackListener extends MarginListener {
    /**
     * Behaves exactly like MarginListener; only the class name marks the stacking direction.
     */
    ItemStackListener(LingFuAnimator animator, View child, int fromLeft, int toLeft, int index, int total) {
        super(animator, child, fromLeft, toLeft, index, total);
    }
}
