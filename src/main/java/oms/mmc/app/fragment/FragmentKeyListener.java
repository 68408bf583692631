package oms.mmc.app.fragment;

import android.view.KeyEvent;

/**
 * A fragment that takes the activity's key events (see BaseFragmentActivity.registerKeyEvent).
 */
public interface FragmentKeyListener {
    /**
     * True means the key was used, as in Android's onKeyDown.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
