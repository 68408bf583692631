package oms.mmc.fu.core;

/**
 * Resource tables of the talisman catalogue, indexed by talisman type - 1.
 */
public class FuResources {

    /** Efficacy texts of each type, one per talisman id. */
    public static final int[] GONGXIAO_ARRAYS = {R.array.fy_gongxiao_1, R.array.fy_gongxiao_2, R.array.fy_gongxiao_3,
            R.array.fy_gongxiao_4, R.array.fy_gongxiao_5, R.array.fy_gongxiao_6};

    /** Talisman names of each type, one per talisman id. */
    public static final int[] NAME_ARRAYS = {R.array.fy_fu_names_1, R.array.fy_fu_names_2, R.array.fy_fu_names_3,
            R.array.fy_fu_names_4, R.array.fy_fu_names_5, R.array.fy_fu_names_6};
}
