/*
 * Category screen that lists lingfu groups under a top tab bar. It reads the groups from the
 * shared FuManager; when they are not loaded yet, it starts a refresh and waits for
 * onFuGroupsLoaded. It is registered as a callback only between onResume and onPause. The selected
 * category comes from the 1-based ext_data extra, turned into a 0-based index, and reloading plays
 * a hide animation on the list before new data shows. Taps on a fu open it or request it through
 * FuLauncher.
 */
package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import oms.mmc.app.adapter.CreatorAdapter;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.helper.FuHints;
import oms.mmc.fu.core.helper.FuLauncher;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.repository.FuCallback;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.core.ui.creator.LingFuClickListener;
import oms.mmc.fu.core.view.DadeTopLayout;
import oms.mmc.recommend.RecommendHelper;
import oms.mmc.util.ViewUtil;

/**
 * 灵符分类选择界面，按分类展示灵符列表。
 */
public class FyChoiceActivity extends FyBaseActivity implements View.OnClickListener, FuCallback, LingFuClickListener {
	ListView listView = null;

	CreatorAdapter<DadeFuyunItemsCreator.LingFuWrapper> adapter = null;// 列表对应的adapter

	/**所有分类的灵符。*/
	List<List<DadeFuyunItemsCreator.LingFuWrapper>> lingFuGroups = null;

	/**灵符数据仓库。*/
	private FuManager fuRepository = null;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fy_top_back_image) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		// Unregisters so the repository no longer reaches a paused screen; this pairs with the
		// registration in onResume.
		fuRepository.removeCallback(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		fuRepository.addCallback(this);
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// A result carrying a true ext_flag reloads the groups through the hide-animation
			// path.
			boolean b = data.getBooleanExtra("ext_flag",false);
			if(b){
				loadFuList(false);
			}
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An explicit 1 is treated like a missing extra and keeps the current selection; for
		// example, 3 selects index 2.
		int selectedType = intent.getIntExtra("ext_data", 1);
		if (selectedType != 1) {
			selectedIndex = selectedType - 1;
		}
		new StringBuilder("current selected= ").append(selectedIndex);
		topLayout.select(selectedIndex);
	}
	/**
	 * 0-based category index; ext_data carries it 1-based.
	 */
	int selectedIndex = 0;// 默认选中项0
	private DadeTopLayout topLayout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fy_activity_dadefuyun);
		
		//设置顶部按钮
		ImageView menuImage = (ImageView) ViewUtil.findView(this, Integer.valueOf(R.id.fy_top_menu_image));
		menuImage.setBackgroundResource(R.drawable.fy_selector_top_recover);
		
		ViewUtil.findView(this, Integer.valueOf(R.id.fy_top_title_text))
				.setBackgroundResource(R.drawable.fy_dade_title);
		
		topLayout = (DadeTopLayout) ViewUtil.findView(this, Integer.valueOf(R.id.fy_dadefuyun_top));

		RecommendHelper ppm = RecommendHelper.create(menuImage, "ddfy_rc");
		final FuListController listController = new FuListController(this, this, ppm);

		ppm.setListener(new LingFuAdapterListener(this, this, listController));
		topLayout.setOnSelectListener(new TopLayoutListener(this));

		int intType = getIntent().getIntExtra("ext_data", 1);
		// A missing extra defaults to 1, which gives index 0.
		selectedIndex = intType - 1;
		
		// Set by LocalPushReceiver: 1 for a morning push, 2 for an evening push; other values
		// record nothing.
		int tag = getIntent().getIntExtra("ext_tag",0);
		if(tag == 1){//早上推送:1
			FuHints.recordMorningPush(this);
		}else if(tag == 2){//晚上推送:2
			FuHints.recordEveningPush(this);
		}
		new StringBuilder("current selected =").append(selectedIndex);

		ViewUtil.setOnClickListener(this, Integer.valueOf(R.id.fy_top_back_image), this);

		listView = (ListView) ViewUtil.findView(this, Integer.valueOf(R.id.fy_dadefuyun_listview));

		adapter = new CreatorAdapter<DadeFuyunItemsCreator.LingFuWrapper>(getLayoutInflater(), new DadeFuyunItemsCreator(this));
		listView.setAdapter(adapter);

		showAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.fy_dade_bottom_in);
		hideAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.fy_dade_bottom_out);
		// fillAfter keeps the list in the animation's final state once it ends, rather than
		// snapping back.
		hideAnimation.setFillAfter(true);

		fuRepository = FuManager.getInstance(this);
		loadFuList(true);

	}

	AnimationSet showAnimation = null;

	private AnimationSet hideAnimation = null;

	/**先隐藏已有数据。等待完成后会显示新数据。*/
	private void startHideAnimation(int index, boolean isComeInAnimShow) {
		// Each call replaces the listener on the one shared hideAnimation, so only the latest
		// index and flag are used when it ends.
		hideAnimation.setAnimationListener(new AnimationEndListener(this, index, isComeInAnimShow));
		listView.startAnimation(hideAnimation);
	}

	/**
	 * true only selects the tab for the first display; false animates the old list out first. With
	 * no groups yet it only refreshes, and onFuGroupsLoaded re-enters here with false.
	 */
	private void loadFuList(boolean isComeInShow) {
		lingFuGroups = fuRepository.getFuGroups();

		if (lingFuGroups != null) {
			if (isComeInShow) {
				topLayout.select(selectedIndex);
			} else {
				startHideAnimation(selectedIndex, false);
			}
		} else { // 等待刷新回调
			fuRepository.refresh();
		}
	}

	@Override
	public final void onFuRequested(LingFu data) {
		FuLauncher.requestFu(this, data.getType(), data.getId());
	}

	@Override
	public final void onFuClicked(LingFu data) {
		new StringBuilder("lingfu clicked. fu= ").append(data);
		FuLauncher.openFu(this, data.getType(), data.getId(), 0);
	}

	@Override
	public final void onFuGroupsLoaded(List<List<DadeFuyunItemsCreator.LingFuWrapper>> result) {
		
		// Ignores the passed result and re-reads the groups from the repository through
		// loadFuList.
		loadFuList(false);
	}
}
