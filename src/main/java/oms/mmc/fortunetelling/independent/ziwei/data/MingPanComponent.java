/*
 * Read-only view of a natal chart that each layered chart also implements, so every layer can
 * answer natal queries by passing them down to its base.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import oms.mmc.numerology.Lunar;

public interface MingPanComponent {

    /**
     * 获得基本命宫的位置
     * @return int
     */
    int getMingGongIndex();

    GongData getGong(int index);

    Star getStar(String key);

    int getBureauNumber();

    int getShenGongIndex();

    String getBirthYearGanZhi();

    String getBirthMonthGanZhi();

    String getBirthDayGanZhi();

    String getBirthHourGanZhi();

    int getStartAge();

    Lunar getLunar();

    int getLunarHourIndex();

    int getGender();

    Star[] getAllStars();

    int getLunarMonthIndex();
}
