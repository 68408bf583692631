package oms.mmc.fragment;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.independent.palmistrymasters.ShengMingActivity;
import oms.mmc.independent.palmistrymasters.ZhiHuiActivity;
import oms.mmc.independent.palmistrymasters.GangQingActivity;

/**
 * Learning tab: the palm lines pages.
 */
public class FirstTabFragment extends XueTangTabFragment {
    @Override
    int[] titles() {
        // Same order and length as pages(): the title at i opens the page at i.
        return new int[]{R.string.zhengwen_shenming, R.string.zhengwen_zhihuixian, R.string.zhengwen_ganqing};
    }

    @Override
    Class<?>[] pages() {
        return new Class<?>[]{ShengMingActivity.class, ZhiHuiActivity.class, GangQingActivity.class};
    }
}
