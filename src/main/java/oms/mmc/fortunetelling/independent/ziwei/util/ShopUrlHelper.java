package oms.mmc.fortunetelling.independent.ziwei.util;

import oms.mmc.web.WebIntentParams;

/**
 * Browser parameters of the purple-star shop pages (global or domestic build).
 */
public class ShopUrlHelper {

    /**
     * Each call returns a new params object; global picks the shop pages of the global build.
     */
    public static WebIntentParams buildParams(boolean global) {
        WebIntentParams params = new WebIntentParams();
        params.setAppId("ziwei");
        params.setGlobal(global);
        return params;
    }
}
