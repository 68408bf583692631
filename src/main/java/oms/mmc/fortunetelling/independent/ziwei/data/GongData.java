/*
 * Holds one of a chart's twelve 宫: its position, stem and name indexes, the stars placed in it and
 * slots for four ranked stars. The constructor sets only the index and an empty star list. The
 * other fields have no setters and are filled in by code in this package through package access.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：宫 其中包含星
 *
 */
public class GongData {

    int index; // 宫的索引
    int heavenlyStem; // 天干索引
    int nameIndex; // 宫名索引
    String name; // 宫名称

    int[] auxiliaryValues;

    int[] lifeCycleValues;
    List<Star> stars;

    Star mainStar; // 主星
    Star thirdStar; // 第三颗星
    Star secondStar; // 第二颗星
    Star fourthStar; // 第四颗星

    /**
     * -1 is the unset value until same-package code assigns a transform index.
     */
    int transformIndex = -1;

    public GongData(int index) {
        this.stars = new ArrayList<>();
        this.index = index;
    }


    public final int getNameIndex() {
        return nameIndex;
    }

    public final void addStar(Star s) {
        stars.add(s);
    }

    public final String getName() {
        return name;
    }

    public final int getHeavenlyStem() {
        return heavenlyStem;
    }

    public final int getIndex() {
        return index;
    }

    public final int[] getAuxiliaryValues() {
        return auxiliaryValues;
    }

    /**
     * Returns the live list, so stars added by callers go straight into this 宫.
     */
    public final List<Star> getStars() {
        return stars;
    }

    public final Star getMainStar() {
        return mainStar;
    }

    public final Star getSecondStar() {
        return secondStar;
    }

    public final Star getThirdStar() {
        return thirdStar;
    }

    public final Star getFourthStar() {
        return fourthStar;
    }

    public final int[] getLifeCycleValues() {
        return lifeCycleValues;
    }

    public final int getTransformIndex() {
        return transformIndex;
    }
}
