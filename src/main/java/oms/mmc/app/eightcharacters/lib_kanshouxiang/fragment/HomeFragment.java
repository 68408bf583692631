package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.content.Intent;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.SZKYActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWKnowledgeActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWPDActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseFragment;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CustomKSXMainView;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.OnItemClickListener;

/**
 * First tab: the ring of the four palm features (reading, pairing, finger luck, knowledge), each
 * opened with the extras its screen reads.
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.ksx_fragment_home;
    }

    /**
     * The layout must hold a CustomKSXMainView with id ksx_home_main_view, or this cast fails.
     */
    @Override
    public void initView() {
        ((CustomKSXMainView) mContentView.findViewById(R.id.ksx_home_main_view)).setItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Positions follow the ring: 0 is reading, 1 is pairing and 2 is finger luck. Any other
     * position opens knowledge.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), ZWCSActivity.class);
                intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.zhangwen_calravio));
                // Only the reading screen gets wuxing_act_type.
                intent.putExtra("wuxing_act_type", 0);
                // dialog_string_index picks the introduction text. The four screens use 3, 1, 0
                // and 2, so each index is used once.
                intent.putExtra("dialog_string_index", 3);
                break;
            case 1:
                intent = new Intent(getActivity(), ZWPDActivity.class);
                intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.zhangwen_peidui));
                intent.putExtra("dialog_string_index", 1);
                break;
            case 2:
                intent = new Intent(getActivity(), SZKYActivity.class);
                intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.shouzhi_kaiyun));
                intent.putExtra("dialog_string_index", 0);
                break;
            // Takes position 3 and any other value, so an unexpected position still opens a
            // screen.
            default:
                intent = new Intent(getActivity(), ZWKnowledgeActivity.class);
                intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.hwty_string));
                intent.putExtra("dialog_string_index", 2);
                break;
        }
        startActivity(intent);
    }
}
