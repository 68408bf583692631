/*
 * Carries the fragment so that ChannelAdapter.onItemClick can write the chosen channel index into
 * it.
 */
package app.pay.checkout;

public class ChannelSelectListener implements ChannelAdapter.OnChannelSelectedListener {
    public final PayMainFragment fragment;

    public ChannelSelectListener(PayMainFragment fragment) {
        this.fragment = fragment;
    }
}
