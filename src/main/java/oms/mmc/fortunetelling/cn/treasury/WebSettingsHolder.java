package oms.mmc.fortunetelling.cn.treasury;

import android.webkit.WebSettings;

/**
 * Holds the intro page's WebSettings for the settings only newer systems have.
 */
class WebSettingsHolder {
    final WebSettings settings;

    WebSettingsHolder(BaoKuBrowserActivity activity, WebSettings settings) {
        // The activity argument is not kept, only the settings.
        this.settings = settings;
    }
}
