/*
 * A TextView that paints the NewController overlay after its own drawing, so the overlay sits on
 * top.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewTextView extends TextView {
    NewController controller;

    public NewTextView(Context context) {
        super(context);
        controller = new NewController(context);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new NewController(context, attrs);
    }

    /**
     * Exposes the controller so code can change the overlay drawable after construction, for
     * example with setDrawableResource.
     */
    public final NewController getController() {
        return controller;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        controller.drawWithGravity(canvas, this);
    }
}
