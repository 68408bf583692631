package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/**
 * State shared by the point-picking screen and its TouchView: how many lines are picked and the
 * category (colour) of the next stroke.
 */
public class PhotoCounter {
    /**
     * Static: one value for the whole process, shared by every screen and view.
     */
    public static int count = 0;
    public static int category = 0;
}
