package oms.mmc.fu.core.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A talisman. The catalogue entry holds in list the copies the user requested; each copy has its
 * own fuId. Flags: state bits (requested 1, consecrated 2, blessed 4) << 16 | type << 8 | id, type
 * counted from 1.
 */
public class LingFu implements Cloneable {
    /**
     * State bits, kept in bit 16 and above of flags.
     */
    static final int QING = 1;
    static final int KAIGUANG = 2;
    static final int JIACHI = 4;

    public String fuName;
    public String fuId;
    public List<LingFu> list;
    public UserLabel userLabel;
    int flags;
    boolean free;
    boolean newFu;
    /** When the copy was requested (ms). */
    public long time;

    /**
     * A new talisman has type and id only, with no state bits set.
     */
    public LingFu(int type, int id, String fuName, boolean free, boolean newFu) {
        this.flags = makeFlags(type, id);
        this.fuName = fuName;
        this.free = free;
        this.newFu = newFu;
    }

    public static int makeFlags(int type, int id) {
        // type and id must each fit in 8 bits. For example, type 2 and id 5 give 0x205 (517).
        return (type << 8) | id;
    }

    public static int getType(int flags) {
        // The mask drops the state bits, so 0x30205 gives type 2.
        return (flags >> 8) & 0xff;
    }

    public static int getId(int flags) {
        return flags & 0xff;
    }

    public static boolean isKaiguang(int flags) {
        return ((flags >> 16) & KAIGUANG) != 0;
    }

    public static boolean isJiachi(int flags) {
        return ((flags >> 16) & JIACHI) != 0;
    }

    public int getType() {
        return getType(flags);
    }

    public int getId() {
        return getId(flags);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getFuId() {
        return fuId;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isNew() {
        return newFu;
    }

    public boolean isQingfu() {
        return ((flags >> 16) & QING) != 0;
    }

    public boolean isKaiguang() {
        return isKaiguang(flags);
    }

    public boolean isJiachi() {
        return isJiachi(flags);
    }

    public void setQingfu() {
        flags |= QING << 16;
    }

    public void setKaiguang() {
        flags |= KAIGUANG << 16;
    }

    public void setJiachi() {
        flags |= JIACHI << 16;
    }

    /** Back to the plain catalogue entry: no state, no copy id, no copies. */
    public void reset() {
        // Keeps the low 16 bits (type and id) and drops the state bits.
        flags &= 0xffff;
        fuId = null;
        list = null;
    }

    @Override
    public LingFu clone() {
        try {
            LingFu copy = (LingFu) super.clone();
            if (list != null) {
                // The copy gets its own list, but it shares the LingFu objects in that list and
                // the userLabel.
                copy.list = new ArrayList<LingFu>(list);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return fuName + "[" + getType() + "," + getId() + "," + fuId + "," + (flags >> 16) + "]";
    }
}
