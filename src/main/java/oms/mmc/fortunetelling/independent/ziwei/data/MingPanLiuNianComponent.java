/*
 * Adds 流年 layer access to its own 宫, stars, start age, index and 天干 on top of the 大限 view.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

public interface MingPanLiuNianComponent extends MingPanDaXianComponent {

    GongData getLiuNianGong(int index);

    Star getLiuNianStar(String key);

    int getLiuNianStartAge();

    Star[] getLiuNianStars();

    int getLiuNianIndex();

    int getLiuNianGanIndex();
}
