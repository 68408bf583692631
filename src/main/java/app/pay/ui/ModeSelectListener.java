package app.pay.ui;

/**
 * Carries the pay page to the pay-mode list, so the mode tapped becomes the page's selectedIndex.
 */
public class ModeSelectListener implements PayModeAdapter.OnPayModeSelectedListener {
    public final PayFragment fragment;

    /**
     * The listener keeps the page for as long as the mode list holds it.
     */
    public ModeSelectListener(PayFragment fragment) {
        this.fragment = fragment;
    }
}
