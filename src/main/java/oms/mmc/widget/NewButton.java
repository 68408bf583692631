/*
 * A Button that paints the NewController overlay drawable after its own content, so the overlay
 * sits on top; the overlay is configured from the same XML attributes.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class NewButton extends Button {
    private NewController controller;

    public NewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new NewController(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        controller.drawWithGravity(canvas, this);
    }
}
