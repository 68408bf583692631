/*
 * Records each touch position, relative to the view, into the shared WebViewHelper so
 * ImageLongClickListener can place its popup, and returns false so the touch is not consumed.
 */
package app.web.jsbridge;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionListener implements View.OnTouchListener {

    public final WebViewHelper webHelper;

    public TouchPositionListener(WebViewHelper helper) {
        webHelper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        webHelper.touchX = (int) event.getX();
        webHelper.touchY = (int) event.getY();
        return false;
    }
}
