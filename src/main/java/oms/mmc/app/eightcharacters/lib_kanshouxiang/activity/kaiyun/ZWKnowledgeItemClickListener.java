package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.Intent;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter.KnowledgeAdapter;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.ZWKnowledgeBean;

/**
 * A knowledge row opens its detail page.
 */
class ZWKnowledgeItemClickListener implements KnowledgeAdapter.OnItemClickListener {
    private final ZWKnowledgeActivity activity;

    ZWKnowledgeItemClickListener(ZWKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ZWKnowledgeBean bean, int position) {
        Intent intent = new Intent(activity, ZWKnowledgeDetail.class);
        // The key must match the one ZWKnowledgeDetail reads; the bean goes whole as the extra.
        intent.putExtra("zhangwenBean", bean);
        activity.startActivity(intent);
    }
}
