/*
 * Lists palm knowledge entries in a vertical RecyclerView, each entry pairing the same-position
 * items of two string arrays, and sends item clicks to ZWKnowledgeItemClickListener. initData
 * needs the RecyclerView found in initView, and initEvent needs the adapter built in initData, so
 * the three must run in that order.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter.KnowledgeAdapter;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.ZWKnowledgeBean;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;

public class ZWKnowledgeActivity extends KaiyunBaseActivity {

	private RecyclerView recyclerView;
	private KnowledgeAdapter adapter;
	private List<ZWKnowledgeBean> beans;
	private String[] titles;
	private String[] describes;
	private RelativeLayout bannerLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_zw_knowledge;
	}

	@Override
	public void initData() {
		super.initData();
		beans = new ArrayList<>();
		titles = ResourceUtils.getStringArray(R.array.zw_knowledge_title);
		describes = ResourceUtils.getStringArray(R.array.zw_knowledge_describe);
		// The count comes from the description array; zw_knowledge_title must have at least as
		// many items or titles[i] throws, while any extra titles are ignored.
		for (int i = 0; i < describes.length; i++) {
			ZWKnowledgeBean bean = new ZWKnowledgeBean(titles[i], describes[i]);
			beans.add(bean);
		}
		adapter = new KnowledgeAdapter(beans);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		adapter.setOnItemClickListener(new ZWKnowledgeItemClickListener(this));
	}

	@Override
	public void initView() {
		requestTopView(true);
		setTitle(R.string.zhangwen_zhishi);
		recyclerView = (RecyclerView) findViewById(R.id.core_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

}
