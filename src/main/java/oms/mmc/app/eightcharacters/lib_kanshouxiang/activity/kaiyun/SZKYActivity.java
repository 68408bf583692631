/*
 * Lists eight items and routes a tap by knowledgeType, which is read from
 * "act_knowledge_type_string" and defaults to TYPE_SZKY. TYPE_SZKY opens SZKYResultActivity for
 * the item; TYPE_ZWCS first opens ZWCSActivity with act type 2, and when that returns
 * RESULT_ZWCS_DONE it opens HWTYResultActivity for the remembered selectedType. Either result
 * screen's "done" code finishes this activity too. Title, knowledgeType and selectedType survive
 * recreation through the saved-state bundle. Sharing goes through ShareListener to one of three
 * targets for each region.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.velviria.core.share.ShareManager;
import com.velviria.core.share.model.ShareParams;

import java.util.ArrayList;
import java.util.List;

import mmc.oms.ortunetelling.mmcrecyclerview.decoration.DividerDecoration;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter.KaiyunAdapter;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter.ShareListener;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.KaiyunItem;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.util.AppUrlUtils;
import oms.mmc.widget.MMCTopBarView;

public class SZKYActivity extends KaiyunBaseActivity  implements ShareListener {
	private RecyclerView recyclerView;
	private KaiyunAdapter adapter;
	private List<KaiyunItem> items;
	private RelativeLayout bannerLayout;

	private String title;

	/**
	 * -1 means not yet known; initData then reads it from the intent, so a restored value is not
	 * overwritten.
	 */
	private int knowledgeType = -1;
	/**
	 * Remembers the tapped item across the ZWCSActivity round trip; -1 means none yet.
	 */
	private int selectedType = -1;

	@Override
	public final void share(int type) {
		ShareParams shareHandler = new ShareParams();
		shareHandler.imageResId = R.drawable.zhengwen_icon;
		shareHandler.title = getString(R.string.app_names);

		if (MyApplication.isGlobal) {
			shareHandler.url = AppUrlUtils.getGlobalAppUrl(this);
			// The share text formats the current title and the region's app URL into
			// share_content, and the URL is also set separately.
			shareHandler.text = String.format(getString(R.string.share_content),
					title, AppUrlUtils.getGlobalAppUrl(this));
		} else {
			shareHandler.url = AppUrlUtils.getAppUrl(this);
			shareHandler.text = String.format(getString(R.string.share_content),
					title, AppUrlUtils.getAppUrl(this));
		}

		// Types 0, 1 and 2 go to Facebook, Twitter and Line in the global build, or to WeChat,
		// WeChat Moments and Weibo otherwise; any other type builds the parameters but shares
		// nothing.
		switch (type) {
		case 0:
			if (MyApplication.isGlobal) {
				ShareManager.getInstance().shareToFacebook(this, shareHandler);
			} else {
				ShareManager.getInstance().shareToWeChat(this, shareHandler);
			}
			break;
		case 1:
			if (MyApplication.isGlobal) {
				ShareManager.getInstance().shareToTwitter(this, shareHandler);
			} else {
				ShareManager.getInstance().shareToWeChatMoments(this, shareHandler);
			}
			break;
		case 2:
			if (MyApplication.isGlobal) {
				ShareManager.getInstance().shareToLine(this, shareHandler);
			} else {
				ShareManager.getInstance().shareToWeibo(this, shareHandler);
			}
			break;

		}
	}

	@Override
	public final void onItemSelected(KaiyunItem item) {
		// Stored before branching because the ZWCS path needs it later in onActivityResult.
		selectedType = item.getType();
		if (knowledgeType == ResultCodes.TYPE_SZKY) {
			Intent intent = new Intent(this, SZKYResultActivity.class);
			intent.putExtra("szky_type", item.getType());
			startActivityForResult(intent, ResultCodes.REQUEST_SZKY_RESULT);
		} else if (knowledgeType == ResultCodes.TYPE_ZWCS) {
			Intent intent = new Intent(this, ZWCSActivity.class);
			intent.putExtra("wuxing_title", title);
			// Act type 2 makes ZWCSActivity answer a finished photo with RESULT_ZWCS_DONE, and
			// is_show_dialog false suppresses its intro dialog.
			intent.putExtra("wuxing_act_type", 2);
			intent.putExtra("is_show_dialog", false);
			startActivityForResult(intent, ResultCodes.REQUEST_ZWCS);
		}
	}

	@Override
    public int getLayoutId() {
		return R.layout.activity_hwty;
	}

	@Override
	protected void setupTopBarView(MMCTopBarView topBarView) {
		super.setupTopBarView(topBarView);
		// Hides the back button and shows the title text and the right-hand button.
		topBarView.getLeftButton().setVisibility(View.GONE);
		topBarView.getTopTextView().setVisibility(View.VISIBLE);
		topBarView.getRightButton().setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		requestTopView(true);
		// The title may already have been restored from saved state; otherwise the intent extra is
		// used, then a default string.
		if (title == null) {
			title = getIntent().getStringExtra("wuxing_title");
		}
		if (title == null) {
			title = ResourceUtils.getString(R.string.shouzhi_kaiyun);
		}
		recyclerView = (RecyclerView) findViewById(R.id.core_recycler_view);
		setTitle(title);

		bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

	@Override
	public void initData() {
		super.initData();

		items = new ArrayList<KaiyunItem>();

		// All items share the same hint text and differ only by image; their types 0 to 7 are the
		// indexes the result screens accept.
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.jkky_image, 0));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.rjky_image, 1));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.ksx_gqky_image, 2));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.ksx_cyky_image, 3));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.syty_image, 4));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.xyty_image, 5));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.ksx_hyty_image, 6));
		items.add(new KaiyunItem(
				ResourceUtils.getString(R.string.hwty_ed_hint_text),
				R.drawable.ksx_aqty_image, 7));
		adapter = new KaiyunAdapter(items);
		recyclerView
				.addItemDecoration(new DividerDecoration(this, R.drawable.ksx_recycler_divider));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		// The default TYPE_SZKY applies when the extra is missing.
		if (knowledgeType == -1) {
			knowledgeType = getIntent().getIntExtra(
					"act_knowledge_type_string",
					ResultCodes.TYPE_SZKY);
		}
	}

	@Override
	public void initEvent() {
		// Depends on the adapter that initData creates.
		adapter.setShareListener(this);
	}

	@Override
	public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
		// Missing keys fall back to TYPE_SZKY and -1, the same values a fresh start uses.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("wuxing_title");
			knowledgeType = savedInstanceState.getInt(
					"act_knowledge_type_string",
					ResultCodes.TYPE_SZKY);
			selectedType = savedInstanceState.getInt("kaiyun_selected_type", -1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("wuxing_title", title);
		outState.putInt("act_knowledge_type_string", knowledgeType);
		outState.putInt("kaiyun_selected_type", selectedType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		new StringBuilder().append(requestCode).append("requestCode").append(resultCode).append("resultCode");

		super.onActivityResult(requestCode, resultCode, data);
		// A "done" from either result screen closes this list as well, which returns to whatever
		// opened it.
		if (requestCode == ResultCodes.REQUEST_SZKY_RESULT
				&& resultCode == ResultCodes.RESULT_SZKY_DONE) {
			finish();
		} else if (requestCode == ResultCodes.REQUEST_ZWCS
				&& resultCode == ResultCodes.RESULT_ZWCS_DONE) {
			// With no item selected, for example after a restore that saved -1, no result screen
			// is opened.
			if (selectedType != -1) {
				Intent intent = new Intent(this, HWTYResultActivity.class);
				intent.putExtra("szky_type", selectedType);
				startActivityForResult(intent, ResultCodes.REQUEST_HWTY_RESULT);
			}
		} else if (requestCode == ResultCodes.REQUEST_HWTY_RESULT
				&& resultCode == ResultCodes.RESULT_HWTY_DONE) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
