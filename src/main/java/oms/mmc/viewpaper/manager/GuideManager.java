package oms.mmc.viewpaper.manager;

import android.content.Context;

import oms.mmc.viewpaper.model.GuideConfig;

/** Prepares the guide module: resets the guide settings to their defaults before an app fills them. */
public class GuideManager {
    public static void init(Context context) {
        GuideConfig config = GuideConfig.getInstance();
        // appKey is not reset here and keeps any earlier value.
        config.appsJson = null;
        // Empty arrays make the guide screen close at once until an app sets images.
        config.setGuideImages(new int[0]);
        config.setButtonImages(new int[0]);
        config.setEnabled(true);
    }
}
