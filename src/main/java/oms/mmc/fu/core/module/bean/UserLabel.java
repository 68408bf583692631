package oms.mmc.fu.core.module.bean;

/**
 * One signature on a talisman: the prompts shown (labelName/labelTime/labelAddr) and the values the
 * user gave; next is the following signature of the same talisman.
 */
public class UserLabel {
    public String labelName;
    public String labelTime;
    public String labelAddr;
    public String name;
    public String time;
    public String addr;
    /**
     * A chain of signatures: the last one has next set to null.
     */
    public UserLabel next;
}
