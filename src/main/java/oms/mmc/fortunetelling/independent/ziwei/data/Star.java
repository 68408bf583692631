/*
 * Single star record. From starId, the constructor derives a category, a life-stage value and, for
 * ids in STAR_PAIRS, the partner's id. Other fields come from setters or same-package code. Stars
 * sort by ascending starId, and copy makes a shallow duplicate.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

/**
 * 描述：星系
 *
 */
public class Star implements Cloneable, Comparable {

    // 成对出现的星曜标识
    public static final int[][] STAR_PAIRS = {
            {16, 17},
            {18, 19},
            {20, 21},
            {22, 23},
            {24, 25},
            {26, 27}};
    /**
     * The only constructor always overwrites this default.
     */
    int starId = Integer.MAX_VALUE;   // 星曜标识
    String pinyin; // 拼音
    String description;

    Star linked = null;
    String name;
    String key;
    int order = -1;
    int level;

    int category;

    String alias; // 别名
    private String brightness;
    private int pairedStarId = -1;
    private boolean selected = false;
    private String note;
    int lifeStage;

    public Star(int starId, String name, String pinyin, String description) {
        this.starId = starId;
        this.name = name;
        this.pinyin = pinyin;
        this.description = description;
        this.alias = null;
        this.note = null;

        // Category by id: 0 gives 0, 1 to 13 give 1, 14 to 27 give 3, and negative ids or ids
        // above 27 give 5.
        if (starId == 0) {
            category = 0;
        } else if (starId > 0 && starId <= 13) {
            category = 1;
        } else if (starId > 13 && starId <= 27) {
            category = 3;
        } else {
            category = 5;
        }

        // Ids 14 to 21 get 6 and ids 22 to 27 get 7. Any other id keeps the int default 0.
        if (starId > 13 && starId < 22) {
            lifeStage = 6;
        } else if (starId > 21 && starId < 28) {
            lifeStage = 7;
        }

        // Each pair links both ways, so 18 gets 19 and 19 gets 18. Any id not in a pair keeps -1.
        if (starId > 15) {
            for (int i = 0; i < STAR_PAIRS.length; i++) {
                int[] pair = STAR_PAIRS[i];
                if (starId == pair[0])
                    this.pairedStarId = pair[1];
                else if (starId == pair[1])
                    this.pairedStarId = pair[0];
            }
        }
    }

    public final int getLifeStage() {
        return lifeStage;
    }

    public final void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return name;
    }

    public final String getBrightness() {
        return brightness;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int compareTo(Object another) {
        Star other = (Star) another;
        // Never returns 0, so an equal id compares as greater. A non-Star argument throws
        // ClassCastException.
        return other.starId > this.starId ? -1 : 1;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final Star getLinked() {
        return linked;
    }

    public final int getCategory() {
        return category;
    }

    public final int getOrder() {
        return order;
    }

    public final int getLevel() {
        return level;
    }

    public final int getStarId() {
        return starId;
    }

    public final String getKey() {
        return key;
    }

    public final int getPairedStarId() {
        return pairedStarId;
    }

    public final Star copy() {
        Star star = null;
        try {
            // Object.clone copies fields shallowly, so linked and the strings are shared with the
            // original. Because Star implements Cloneable, the catch branch that would return null
            // is not reached.
            star = (Star) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return star;
    }

}
