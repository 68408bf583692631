/*
 * 流年 chart layer stacked on a 大限 view. It owns twelve 宫 and a star map for this year layer and
 * forwards natal and 大限 queries down through its base. Lookups resolve by level: getGong and
 * getStar reach the natal chart, getDaXianGong and getDaXianStar reach the 大限 layer, and the
 * getLiuNian methods read this object's own data. The year fields have no setters and are assigned
 * by same-package code, staying at 0 or null until then.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 描述：流年命盘
 *
 */
public class MingPanLiuNianPan implements MingPanLiuNianComponent {

    int liuNianIndex;   // 流年在十二宫中的位置
    int liuNianYear;    // 流年值
    int liuNianMonthIndex; // 流年月份
    int liuNianStartAge; // 流年所在的虚岁
    Star[] liuNianStars; // 流年盘的所有星
    int liuNianGanIndex; // 流年的天干
    int liuNianHourIndex;

    /**
     * Every inherited getter passes through this base, so natal answers come from the chart at the
     * bottom of the chain.
     */
    MingPanDaXianComponent base;

    private List<GongData> gongs;
    private Map<String, Star> starsByKey;

    public MingPanLiuNianPan(MingPanDaXianComponent baseMingPan) {
        this.base = baseMingPan;
        gongs = new ArrayList<>();
        for (int i = 0; i < 12; i++)
            gongs.add(new GongData(i));
        starsByKey = new HashMap<>();
    }

    @Override
    public final int getMingGongIndex() {
        return base.getMingGongIndex();
    }

    @Override
    public final GongData getGong(int index) {
        return base.getGong(index);
    }

    @Override
    public final Star getStar(String key) {
        return base.getStar(key);
    }

    /**
     * An out-of-range gong index skips placement, but the star is still stored under its starId
     * string, where a later star with the same id overwrites it.
     */
    public final void addStar(int gongIndex, Star star) {
        if (gongIndex >= 0 && gongIndex < gongs.size()) {
            GongData g = gongs.get(gongIndex);
            g.addStar(star);
        }
        starsByKey.put(String.valueOf(star.starId), star);
    }

    /**
     * Registers a star under any key without placing it in a 宫, so it is visible to getLiuNianStar
     * but absent from every 宫 list.
     */
    public final void putStar(String key, Star star) {
        starsByKey.put(key, star);
    }

    @Override
    public final int getBureauNumber() {
        // Returns 0 rather than forwarding to the base.
        return 0;
    }

    @Override
    public final GongData getDaXianGong(int index) {
        return base.getDaXianGong(index);
    }

    @Override
    public final Star getDaXianStar(String key) {
        return base.getDaXianStar(key);
    }

    @Override
    public final int getShenGongIndex() {
        return base.getShenGongIndex();
    }

    @Override
    public final GongData getLiuNianGong(int index) {
        // Indexes outside 0 to 11 throw IndexOutOfBoundsException.
        return gongs.get(index);
    }

    @Override
    public final Star getLiuNianStar(String key) {
        return starsByKey.get(key);
    }

    @Override
    public final String getBirthYearGanZhi() {
        return base.getBirthYearGanZhi();
    }

    @Override
    public final String getBirthMonthGanZhi() {
        return base.getBirthMonthGanZhi();
    }

    @Override
    public final String getBirthDayGanZhi() {
        return base.getBirthDayGanZhi();
    }

    @Override
    public final String getBirthHourGanZhi() {
        return base.getBirthHourGanZhi();
    }

    @Override
    public final int getStartAge() {
        return base.getStartAge();
    }

    @Override
    public final Lunar getLunar() {
        return base.getLunar();
    }

    @Override
    public final int getLunarHourIndex() {
        return base.getLunarHourIndex();
    }

    @Override
    public final int getGender() {
        return base.getGender();
    }

    @Override
    public final Star[] getAllStars() {
        return base.getAllStars();
    }

    @Override
    public final int getLunarMonthIndex() {
        return base.getLunarMonthIndex();
    }

    @Override
    public final int getLiuNianStartAge() {
        return liuNianStartAge;
    }

    @Override
    public final Star[] getLiuNianStars() {
        return liuNianStars;
    }

    @Override
    public final int getLiuNianIndex() {
        return liuNianIndex;
    }

    @Override
    public final int getLiuNianGanIndex() {
        return liuNianGanIndex;
    }

}
