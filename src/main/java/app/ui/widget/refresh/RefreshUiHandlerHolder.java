package app.ui.widget.refresh;

/**
 * One link of the chain of UI handlers a RefreshFrameLayout notifies, in order.
 */
public class RefreshUiHandlerHolder {
    public RefreshUiHandler handler;
    /**
     * The link notified after this one in the chain's order.
     */
    public RefreshUiHandlerHolder next;
}
