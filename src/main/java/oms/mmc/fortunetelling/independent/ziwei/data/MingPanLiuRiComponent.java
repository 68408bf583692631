/*
 * Adds 流日 layer access to its own 宫, stars and start age above the 流月 view.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

public interface MingPanLiuRiComponent extends MingPanLiuYueComponent {
    GongData getLiuRiGong(int index);

    Star getLiuRiStar(String key);

    int getLiuRiStartAge();

    Star[] getLiuRiStars();
}
