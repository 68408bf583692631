package oms.mmc.fu.core.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Exit on a second back press within two seconds; the first one shows a hint.
 */
public class DoubleBackExit {
    private static final long WINDOW_MS = 2000L;

    public interface Callback {
        void onExit();
    }

    private final Activity activity;
    private final Callback callback;
    private long lastPress;

    public DoubleBackExit(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Handles the back key (true); other keys are not handled (false). */
    public boolean handle(int keyCode, String hint) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        // lastPress 0 means no first press is pending. A press exactly 2000 ms after the first one
        // still exits.
        if (lastPress != 0 && now - lastPress <= WINDOW_MS) {
            // Reset, so a third quick press starts over with the hint instead of exiting again.
            lastPress = 0;
            callback.onExit();
        } else {
            lastPress = now;
            Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
        }
        // The back key is always consumed, whether it exits or only shows the hint.
        return true;
    }
}
