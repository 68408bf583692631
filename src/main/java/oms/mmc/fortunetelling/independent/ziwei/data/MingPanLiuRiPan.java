/*
 * 流日 chart layer at the top of the stack. When each base is the next pan class, a query for a
 * lower level goes one step down to the 流月 base and on through 流年 and 大限 to the natal chart until
 * the owning layer answers. This object answers only getLiuRiGong, getLiuRiStar, getLiuRiStartAge,
 * getLiuRiStars and getBureauNumber from its own fields. Day-layer stars go in through addStar,
 * which also places them in a 宫, or through putStar, which only registers them. The index, age,
 * bureau and star-array fields are written by same-package code.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 描述：流日命盘
 *
 */
public class MingPanLiuRiPan implements MingPanLiuRiComponent {

    int liuRiYearIndex;
    int liuRiMonthIndex;
    int liuRiDayIndex;
    int liuRiStartAge;
    /**
     * Own value reported by getBureauNumber. It stays 0 until same-package code sets it, since the
     * base's bureau number is never consulted.
     */
    int bureauNumber;
    Star[] liuRiStars; // 流日盘的所有星

    private List<GongData> gongs;

    private Map<String, Star> starsByKey;
    /**
     * Every delegating getter reads through this base, so a null base makes them throw
     * NullPointerException.
     */
    MingPanLiuYueComponent base;

    public MingPanLiuRiPan(MingPanLiuYueComponent baseMingPan) {
        this.base = baseMingPan;
        this.gongs = new ArrayList<>();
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
     * An out-of-range gong index skips placement but still registers the star under its starId
     * string, so getLiuRiStar finds it even though it appears in no 宫.
     */
    public final void addStar(int gongIndex, Star star) {
        if (gongIndex >= 0 && gongIndex < gongs.size()) {
            GongData g = gongs.get(gongIndex);
            g.addStar(star);
        }
        starsByKey.put(String.valueOf(star.starId), star);
    }


    /**
     * Keys need not match a starId, and a key already present is overwritten.
     */
    public final void putStar(String key, Star star) {
        starsByKey.put(key, star);
    }

    @Override
    public final int getBureauNumber() {
        return bureauNumber;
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
        return base.getLiuNianGong(index);
    }

    @Override
    public final Star getLiuNianStar(String key) {
        return base.getLiuNianStar(key);
    }

    @Override
    public final String getBirthYearGanZhi() {
        return base.getBirthYearGanZhi();
    }

    @Override
    public final GongData getLiuRiGong(int index) {
        // Reads this layer's 宫, not the natal ones returned by getGong. An index outside 0 to 11
        // throws IndexOutOfBoundsException.
        return gongs.get(index);
    }

    @Override
    public final Star getLiuRiStar(String key) {
        return starsByKey.get(key);
    }

    @Override
    public final String getBirthMonthGanZhi() {
        return base.getBirthMonthGanZhi();
    }

    @Override
    public final GongData getLiuYueGong(int index) {
        return base.getLiuYueGong(index);
    }

    /**
     * 获取星曜
     */
    @Override
    public final Star getLiuYueStar(String key) {
        return base.getLiuYueStar(key);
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
        return base.getLiuNianStartAge();
    }

    @Override
    public final Star[] getLiuNianStars() {
        return base.getLiuNianStars();
    }

    @Override
    public final int getLiuNianIndex() {
        return base.getLiuNianIndex();
    }

    @Override
    public final int getLiuNianGanIndex() {
        return base.getLiuNianGanIndex();
    }

    @Override
    public final int getLiuRiStartAge() {
        return liuRiStartAge;
    }

    @Override
    public final Star[] getLiuRiStars() {
        // Null until same-package code assigns the array.
        return liuRiStars;
    }

    @Override
    public final int getLiuYueStartAge() {
        return base.getLiuYueStartAge();
    }

    @Override
    public final Star[] getLiuYueStars() {
        return base.getLiuYueStars();
    }
}
