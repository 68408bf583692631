package oms.mmc.fu.core.module.bean;

/**
 * Recommendation shown after a talisman is blessed: a reading link and up to two talismans of the
 * same type.
 */
public class TuiJian {
    public String link;
    public String title;
    public String subTitle;
    public String content;
    public int icon;
    public Item item;
    public Item next;

    /**
     * One recommended talisman; flag holds its type and id as LingFu flags without state bits.
     */
    public static class Item {
        public String name;
        public String desc;
        /** LingFu flags (type and id) of the recommended talisman. */
        public Integer flag;
    }
}
