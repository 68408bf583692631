package oms.mmc.app.eightcharacters.lib_kanshouxiang.model;

/**
 * One luck type of the finger-luck list: its text, picture and type number (0-7).
 */
public class KaiyunItem {
    private final String name;
    private final int drawableRes;
    private final int type;

    /**
     * The item cannot change once built. drawableRes is a drawable resource id, and type is stored
     * as given.
     */
    public KaiyunItem(String name, int drawableRes, int type) {
        this.name = name;
        this.drawableRes = drawableRes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getType() {
        return type;
    }
}
