/*
 * 大限 chart layer over a natal chart. It keeps its own twelve 宫 and star map for this layer and
 * forwards every natal query to the wrapped base. getGong and getStar return the base chart's 宫
 * and stars, and the layer's own data is reached only through getDaXianGong and getDaXianStar.
 * Stars enter the layer either by addStar, which places and registers them, or by putStar, which
 * only registers them under a caller-chosen key.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

/**
 * 描述：大限命盘
 *
 */
public class MingPanDaXianPan implements MingPanDaXianComponent {


    int daXianIndex; // 大限在十二宫中的位置

    /**
     * Every delegating getter below reads through this base, so a null base makes them throw
     * NullPointerException.
     */
    MingPanComponent base;

    private List<GongData> gongs;
    private Map<String, Star> starsByKey;

    public MingPanDaXianPan(MingPanComponent base) {
        this.base = base;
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
     * Same rule as MingPan.addStar: an out-of-range gong index skips placement but still registers
     * the star under its starId string.
     */
    public final void addStar(int gongIndex, Star star) {
        if (gongIndex >= 0 && gongIndex < gongs.size()) {
            GongData g = gongs.get(gongIndex);
            g.addStar(star);
        }
        starsByKey.put(String.valueOf(star.starId), star);
    }

    public final void putStar(String key, Star star) {
        starsByKey.put(key, star);
    }

    @Override
    public final int getBureauNumber() {
        // Returns 0 here and does not consult the base chart.
        return 0;
    }

    @Override
    public final GongData getDaXianGong(int index) {
        // Unlike MingPan.getGong, an index outside 0 to 11 throws IndexOutOfBoundsException
        // instead of returning null.
        return gongs.get(index);
    }

    @Override
    public final Star getDaXianStar(String key) {
        return starsByKey.get(key);
    }

    @Override
    public final int getShenGongIndex() {
        return base.getShenGongIndex();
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

}
