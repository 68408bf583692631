/*
 * Shows the title and description of one ZWKnowledgeBean received as the serializable extra
 * "zhangwenBean", then shows the download dialog.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.text.method.ScrollingMovementMethod;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.ZWKnowledgeBean;

public class ZWKnowledgeDetail extends KaiYunResultBaseActivity {

	private TextView titleView;
	private TextView describeView;
	private ZWKnowledgeBean bean;
	private RelativeLayout bannerLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_zw_knowledge_detail;
	}

	@Override
	public void initData() {
		bean = (ZWKnowledgeBean) getIntent().getSerializableExtra("zhangwenBean");
		// Without the extra, the two text views keep whatever the layout gives them; the download
		// dialog is shown either way.
		if (bean != null) {
			titleView.setText(bean.getTitle());
			describeView.setText(bean.getDescribe());
		}

		showDownloadDialog();
	}

	@Override
	public void initView() {
		requestTopView(true);
		requestAds(true);
		setTitle(R.string.zhangwen_zhishi);
		titleView = (TextView) findViewById(R.id.zw_knowledge_detail_title);
		describeView = (TextView) findViewById(R.id.zw_knowledge_detail_describe);
		// Scrolling lets a description longer than the view be read inside it.
		describeView.setMovementMethod(ScrollingMovementMethod.getInstance());
		bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

}
