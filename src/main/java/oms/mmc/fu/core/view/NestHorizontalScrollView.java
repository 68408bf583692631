package oms.mmc.fu.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Page strip of the talisman box: scrolled by the box's animations only, never by the finger.
 */
public class NestHorizontalScrollView extends HorizontalScrollView {

    public NestHorizontalScrollView(Context context) {
        super(context);
    }

    public NestHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach the pages inside.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means a finger never scrolls the strip; only scroll calls from code move
        // it.
        return false;
    }
}
