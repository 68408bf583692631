/*
 * Orders share platform configs by ascending sortOrder; for example, 1 sorts before 3, and equal
 * orders compare as 0.
 */
package app.launch.util;

import share.launch.SharePlatformConfig;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator<SharePlatformConfig> {
    @Override
    public int compare(SharePlatformConfig o1, SharePlatformConfig o2) {
        return Integer.valueOf(o1.sortOrder).compareTo(o2.sortOrder);
    }
}
