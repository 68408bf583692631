package oms.mmc.fragment;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.independent.palmistrymasters.AiQingKaiYunActivity;
import oms.mmc.independent.palmistrymasters.JianKangKaiYunActivity;
import oms.mmc.independent.palmistrymasters.RenJiKaiYunActivity;
import oms.mmc.independent.palmistrymasters.ShiYeKaiYunActivity;
import oms.mmc.independent.palmistrymasters.XueYeKaiYunActivity;

/**
 * Learning tab: the luck pages.
 */
public class ThirdTabFragment extends XueTangTabFragment {
    @Override
    int[] titles() {
        // Same order and length as pages(): the title at i opens the page at i.
        return new int[]{R.string.sxky_aiqing, R.string.sxky_jiankan, R.string.sxky_renji, R.string.sxky_shiye, R.string.sxky_xueye};
    }

    @Override
    Class<?>[] pages() {
        // Five pages, matching the five titles.
        return new Class<?>[]{AiQingKaiYunActivity.class, JianKangKaiYunActivity.class, RenJiKaiYunActivity.class, ShiYeKaiYunActivity.class, XueYeKaiYunActivity.class};
    }
}
