package oms.mmc.viewpaper.model;

import android.content.Context;

/**
 * Settings of the first-start guide pages (images, buttons, recommended apps) and the record of
 * which guide version was shown (preferences, one flag per key).
 */
public class GuideConfig {
    private static final String PREFS = "mmc_guide";
    private static final GuideConfig INSTANCE = new GuideConfig();

    public String appsJson;
    private String appKey = "";
    /**
     * Arrays are stored as passed, not copied, so later changes by the caller show through. Keep
     * them non-null: the guide screen reads their length.
     */
    private int[] guideImages = new int[0];
    private int[] buttonImages = new int[0];
    private boolean enabled = true;

    public static GuideConfig getInstance() {
        return INSTANCE;
    }

    public static boolean hasShown(Context context, String key) {
        // Each key is stored as "shown_" plus the key in the "mmc_guide" file; an unknown key
        // reads as not shown.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("shown_" + key, false);
    }

    public static void saveShown(Context context, String key) {
        // apply writes in the background, so a process killed at once may lose the flag.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("shown_" + key, true).apply();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setGuideImages(int[] guideImages) {
        this.guideImages = guideImages;
    }

    public int[] getGuideImages() {
        return guideImages;
    }

    public void setButtonImages(int[] buttonImages) {
        this.buttonImages = buttonImages;
    }

    public int[] getButtonImages() {
        return buttonImages;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
