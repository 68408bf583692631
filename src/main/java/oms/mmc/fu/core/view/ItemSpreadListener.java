package oms.mmc.fu.core.view;

import android.view.View;

/**
 * A page moving out of the stack to its own slot.
 */
class ItemSpreadListener extends MarginListener {
    /**
     * Does the same margin update as its parent; only the type tells a spread from a stack.
     */
    ItemSpreadListener(LingFuAnimator animator, View child, int fromLeft, int toLeft, int index, int total) {
        super(animator, child, fromLeft, toLeft, index, total);
    }
}
