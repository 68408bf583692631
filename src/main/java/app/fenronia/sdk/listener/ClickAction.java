package app.fenronia.sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Action of a custom view added to the one-key auth page (fenronia.ui.ButtonConfig).
 */
public interface ClickAction {
    /**
     * Receives the page context and the custom view that was tapped.
     */
    void onClick(Context context, View view);
}
