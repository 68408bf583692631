package oms.mmc.app.eightcharacters.lib_kanshouxiang.constants;

/** Product id of the palm app v2 for the update check, entry-parameter and platform uploads. */
public class Constants {
    /**
     * Shared by all three uploads, so changing it changes each of them.
     */
    public static final String PRODUCT_ID = "111111";
}
