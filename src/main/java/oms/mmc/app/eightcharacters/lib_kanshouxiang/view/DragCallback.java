package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/** Lets only the drag content of a CanDragLayout be dragged, kept inside the layout's bounds. */
class DragCallback extends ViewDragHelper.Callback {
    private final CanDragLayout layout;

    DragCallback(CanDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Other children are never captured, so only the drag content moves.
        return child == layout.dragContent;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Keeps the child wholly inside. For a 1080 wide layout and a 180 wide child, left stays
        // within 0..900.
        return Math.max(0, Math.min(left, layout.getWidth() - child.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // A child taller than the layout stays at 0.
        return Math.max(0, Math.min(top, layout.getHeight() - child.getHeight()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A range above 0 lets ViewDragHelper take over touches on a clickable child.
        return layout.getWidth() - child.getWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getHeight() - child.getHeight();
    }
}
