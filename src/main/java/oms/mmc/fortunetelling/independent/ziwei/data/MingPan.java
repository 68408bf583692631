/*
 * Natal chart root that holds the birth data, twelve 宫 slots and a lookup of placed stars by id.
 * The constructor turns the lunar hour and month into index ranges and builds 宫 0 to 11. addStar
 * then places stars and registers them for getStar. Derived values such as the 宫 indexes, bureau
 * number and ganzhi strings are written by same-package code, since no setters exist here.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 描述：命盘数据
 *
 */
public class MingPan implements MingPanComponent {

    int mingGongIndex; // 命宫索引
    int shenGongIndex; // 身宫索引

    int bureauNumber; // 局数

    String birthYearGanZhi; // 年干支
    String birthMonthGanZhi; // 月干支
    String birthDayGanZhi; // 日干支
    String birthHourGanZhi; // 时干支

    int startAge; // 大运起运岁数
    Star[] allStars; // 所有星
    /**
     * Keyed by the decimal string of each star's starId. A second star with the same id replaces
     * the first in lookups, while both stay in their 宫 lists.
     */
    HashMap<String, Star> starsByKey = null;

    List<GongData> gongs;
    int currentDaXianIndex = -1; // 当前大限在十二宫中的位置
    int currentLiuNianIndex = -1;
    Lunar lunar; // 农历
    int gender; // 性别
    int lunarHourIndex; // 农历的时辰
    int lunarMonthIndex; // 农历的月份

    public MingPan(Lunar lunar, int gender) {
        this.lunar = lunar;
        this.gender = gender;

        // Lunar hour values of 12 or more fold to index 0, so 12 gives 0 and 5 stays 5.
        this.lunarHourIndex = lunar.getLunarTime() >= 12 ? 0 : lunar.getLunarTime();
        // Months above 12 are shifted down by 12, so 13 maps to 1 and 14 maps to 2.
        this.lunarMonthIndex = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 12 : lunar.getLunarMonth();

        starsByKey = new HashMap<>();
        gongs = new ArrayList<>();
        for (int i = 0; i < 12; i++)
            gongs.add(new GongData(i));
    }

    @Override
    public final int getMingGongIndex() {
        return this.mingGongIndex;
    }

    @Override
    public final GongData getGong(int index) {
        // Out-of-range indexes return null rather than throwing.
        return index >= 0 && index < gongs.size() ? gongs.get(index) : null;
    }

    @Override
    public final Star getStar(String key) {
        return starsByKey.get(key);
    }

    /**
     * A gong index outside 0 to 11 skips placement, but the star is still registered for getStar.
     */
    public final void addStar(int gongIndex, Star star) {
        if (gongIndex >= 0 && gongIndex < gongs.size()) {
            GongData g = gongs.get(gongIndex);
            g.addStar(star);
        }
        starsByKey.put(String.valueOf(star.starId), star);
    }

    @Override
    public final int getBureauNumber() {
        return bureauNumber;
    }

    @Override
    public final int getShenGongIndex() {
        return shenGongIndex;
    }

    @Override
    public final String getBirthYearGanZhi() {
        return birthYearGanZhi;
    }

    @Override
    public final String getBirthMonthGanZhi() {
        return birthMonthGanZhi;
    }

    @Override
    public final String getBirthDayGanZhi() {
        return birthDayGanZhi;
    }

    @Override
    public final String getBirthHourGanZhi() {
        return birthHourGanZhi;
    }

    @Override
    public final int getStartAge() {
        return startAge;
    }

    @Override
    public final Lunar getLunar() {
        return lunar;
    }

    @Override
    public final int getLunarHourIndex() {
        return lunarHourIndex;
    }

    @Override
    public final int getGender() {
        return gender;
    }

    @Override
    public final Star[] getAllStars() {
        return allStars;
    }

    @Override
    public final int getLunarMonthIndex() {
        return (lunarMonthIndex);
    }
}
