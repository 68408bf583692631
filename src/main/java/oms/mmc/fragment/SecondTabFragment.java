package oms.mmc.fragment;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.independent.palmistrymasters.MuZhiActivity;
import oms.mmc.independent.palmistrymasters.ShiZhiActivity;
import oms.mmc.independent.palmistrymasters.ZhongZhiActivity;
import oms.mmc.independent.palmistrymasters.WuMingZhiActivity;
import oms.mmc.independent.palmistrymasters.WeiZhiActivity;

/**
 * Learning tab: the fingers pages.
 */
public class SecondTabFragment extends XueTangTabFragment {
    @Override
    int[] titles() {
        // Same order and length as pages(): the title at i opens the page at i.
        return new int[]{R.string.sx_muzhi, R.string.sx_shizhi, R.string.sx_zhongzhi, R.string.sx_wumingzhi, R.string.sx_weizhi};
    }

    @Override
    Class<?>[] pages() {
        // Five pages, matching the five titles.
        return new Class<?>[]{MuZhiActivity.class, ShiZhiActivity.class, ZhongZhiActivity.class, WuMingZhiActivity.class, WeiZhiActivity.class};
    }
}
