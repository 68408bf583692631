/*
 * Callback contract that hands over a context together with a message string.
 */
package app.device;

import android.content.Context;

public interface ContextCallback {
    void onCallback(Context context, String message);
}
