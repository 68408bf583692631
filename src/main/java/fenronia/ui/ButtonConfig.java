package fenronia.ui;

import android.view.View;

import app.fenronia.sdk.listener.ClickAction;

/**
 * Describes one custom view on a login screen and what happens when it is clicked.
 */
public class ButtonConfig {
    public View view;
    /**
     * Whether the activity should finish on click.
     */
    public boolean finishOnClick;

    /**
     * The click listeners cast this to LoginHelper.CustomViewClickAction.
     */
    public ClickAction listener;

    public boolean enabled;
}
