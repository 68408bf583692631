package oms.mmc.fortunetelling.cn.treasury;

import android.webkit.WebSettings;

/** Holds the action-bar intro page's WebSettings for the settings only newer systems have. */
class OverviewModeHelper {
    final WebSettings settings;

    /**
     * The activity argument is not kept, only the settings.
     */
    OverviewModeHelper(BaoKuBrowserBarActivity activity, WebSettings settings) {
        this.settings = settings;
    }
}
