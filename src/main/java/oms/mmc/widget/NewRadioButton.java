/*
 * A RadioButton that paints the NewController overlay after its own drawing, so the overlay
 * appears above the text and button image; only the XML-inflated constructor exists.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class NewRadioButton extends RadioButton {
    private NewController controller;

    public NewRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new NewController(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        controller.drawWithGravity(canvas, this);
    }
}
