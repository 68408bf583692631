/*
 * Adds 流月 layer access to its own 宫, stars and start age above the 流年 view.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

public interface MingPanLiuYueComponent extends MingPanLiuNianComponent {
    GongData getLiuYueGong(int index);

    Star getLiuYueStar(String key);

    int getLiuYueStartAge();

    Star[] getLiuYueStars();
}
