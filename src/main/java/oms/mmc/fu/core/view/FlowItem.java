package oms.mmc.fu.core.view;

import android.graphics.Bitmap;

/**
 * One bitmap drawn by a ShapeFlowView, with its current transform.
 */
public interface FlowItem {
    /**
     * FlowPiece and Dot return the same array on every call, so copy the values to keep them.
     */
    float[] getScale();

    float[] getPosition();

    int getWidth();

    int getHeight();

    float getRotation();

    int getAlpha();

    Bitmap getBitmap();

    void reset();
}
