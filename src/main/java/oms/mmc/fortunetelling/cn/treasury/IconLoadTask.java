package oms.mmc.fortunetelling.cn.treasury;

/** The action-bar intro page's icon load: IconLoadRunnable on that page's icon view. */
class IconLoadTask extends IconLoadRunnable {
    IconLoadTask(BaoKuBrowserBarActivity activity, String url) {
        // This is the same load, aimed at the action-bar page's icon view.
        super(activity, activity.iconImage, url);
    }
}
