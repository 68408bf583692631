package oms.mmc.fortunetelling.independent.ziwei;

/** One lesson of the 学堂 list: its title, and whether it is open (showing its detail). */
class XueTangItem {
    final String title;
    /**
     * Starts false, so each lesson first shows only its title.
     */
    boolean selected;

    XueTangItem(XueTangActivity activity, String title) {
        this.title = title;
    }
}
