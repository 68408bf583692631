package oms.mmc.fu.core.ui.creator;

import oms.mmc.fu.core.module.bean.LingFu;

/**
 * Taps on a talisman box (open it) or on its request button (request it).
 */
public interface LingFuClickListener {
    /**
     * Both methods receive the talisman bound to the tapped view.
     */
    void onFuRequested(LingFu data);

    void onFuClicked(LingFu data);
}
