/*
 * Shows a paged list of apps in an action-bar screen. Load requests go as message 2 or 4 to a
 * Handler, which starts a BarLoadThread the first time and asks it to load. When message 1
 * arrives, a list in its object replaces the apps held by AppManager, and the progress, footer and
 * empty views are updated. Scrolling to the end requests the next page while isLoading keeps
 * requests to one at a time. Item clicks open the intro link in BaoKuBrowserBarActivity.
 */
package oms.mmc.fortunetelling.cn.treasury;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.util.DebugUtils;
import oms.mmc.util.StringUtils;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLauncher;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLoader;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppManager;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppStateListener;
import oms.mmc.fortunetelling.cn.treasury.baoku.IconLoader;

public class BaoKuBarActivity extends BaseMMCActionBarActivity implements Handler.Callback, 
	AbsListView.OnScrollListener,AdapterView.OnItemClickListener, AppStateListener {

	/************************控件************************/
	
	private ListView listView;
	View progressLayout;
	private View footerView;
	View emptyLayout;
	
	/************************变量声明************************/
	
	private BarAppListAdapter adapter;
	/**
	 * Started on the first load message and reused after that; onDestroy cancels it and clears it.
	 */
	private BarLoadThread worker;
	
	AppLoader appLoader;
	AppManager appManager;
	IconLoader iconLoader;
	
	/**
	 * True only while the user drags or flings; onScroll requests pages only then.
	 */
	boolean isScrolling = false;
	/**
	 * Set when a load is requested and cleared only when message 1 is handled, so scrolling cannot
	 * queue overlapping loads.
	 */
	boolean isLoading = false;
	
	Handler handler = new Handler(this);
	/************************方法************************/
	
	private void requestData() {
		isLoading = true;
		handler.sendEmptyMessage(2);
	}

	// 通知主线程处理应用状态变化
	void postStateChange(AppItem appItem) {
		handler.obtainMessage(3, appItem).sendToTarget();
	}
	
	// 重置加载器后重新加载数据
	void reload() {
		isLoading = true;
		handler.sendEmptyMessage(4);
	}

	@Override
	public final void refreshState() {
		try {
			if (adapter != null) adapter.notifyDataSetChanged();
		} catch (Exception e) {
			DebugUtils.logException("BaoKuActivity", "", e);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:// 加载数据
		case 4:// 重置后重新加载
			if (worker == null) {
				worker = new BarLoadThread(this);
				worker.start();
			}
			// The reset happens before load(), so a message 4 load runs on the reset loader.
			if (msg.what == 4) appLoader.reset();
			worker.load();
			break;

		case 1:// 数据重载完成
			// When obj is null, the current apps stay. The views are still updated and isLoading
			// is still cleared, so paging can resume.
			if (msg.obj != null) {
				List<AppItem> list = (List<AppItem>) msg.obj;
				if (list != null) {
					appManager.setApps(list);
				}
			}
			progressLayout.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			// When no more pages remain, the footer is removed, and nothing in this screen adds it
			// back.
			if (!appLoader.hasMore()) {
				listView.removeFooterView(footerView);
			}

			if (appManager.getApps().size() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			isLoading = false;
			adapter.notifyDataSetChanged();
			break;
			
		case 3:
			AppItem appItem = (AppItem) msg.obj;
			if (appItem != null) {
				// As in BaoKuActivity, state 0 marks the item as downloading and starts the install.
				switch (appItem.getState()) {
				case 0:// 未下载
					appManager.markDownloading(appItem);
					new Thread(new InstallRunnable(this, appItem)).start();
					break;
				case 1:// 下载中
				case 2:// 安装中
					appManager.cancelDownload(appItem);
					break;
				case 3:// 已安装
					AppLauncher.launch(this, appItem.getAppInfo().getPackageName());
					break;
				}
			}
			break;
		}
		return true;
	}
	
	/************************生命************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hideTopBarTitle();
		hideTopBarBack();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.china_baoku_activity_main);
		appManager = new AppManager(this, this);
		adapter = new BarAppListAdapter(this, this, appManager.getApps());
		iconLoader = new IconLoader(R.drawable.china_baoku_default_icon);
		appLoader = new AppLoader("1");
		listView = (ListView) findViewById(R.id.baoku_listview);
		progressLayout = findViewById(R.id.progress_layout);
		footerView = LayoutInflater.from(this).inflate(R.layout.china_baoku_list_footer_layout, null);
		emptyLayout = findViewById(R.id.baoku_empty_layout);
		View reloadButton = findViewById(R.id.baoku_reload_btn);
		reloadButton.setOnClickListener(new BarReloadClickListener(this));
		
		
		// 初始化数据
		listView.addFooterView(footerView);
		progressLayout.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// The footer is added before setAdapter because older Android versions accept footer views
		// only before an adapter is set.
		listView.setAdapter(adapter);
		requestData();
		
		// Any failure while enabling the Up affordance, such as a missing action bar, is ignored
		// so the screen still opens.
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		iconLoader.release();
		// Cancelling and clearing the worker keeps it from being reused after the activity is
		// destroyed.
		if (worker != null) worker.cancel();
		worker = null;
		appManager.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		iconLoader.pause();
		appManager.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		iconLoader.resume();
		appManager.resume();
	}
	
	/************************ScrollListener************************/
	
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		int last = view.getLastVisiblePosition();
		// total includes the footer row. With 10 apps, total is 11, and position 10 being visible
		// counts as reaching the end.
		if ((last >= total - 1) && isScrolling && appLoader.hasMore() && !appLoader.isLoading() && !isLoading) {
			footerView.setVisibility(View.VISIBLE);
			requestData();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int newStates) {
		switch (newStates) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			break;
		}
	}
	
	/************************ItemClickLisenter************************/
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past getCount() belong to the footer row and are ignored.
		if (position >= adapter.getCount()) return;
		AppInfo info = adapter.getAppItem(position).getAppInfo();
		if (StringUtils.isEmpty(info.getIntroLink())) {
			DebugUtils.log("BaoKuActivity", "没有找到该简介:" + info.getPluginName());
		} else {
			Intent intent = new Intent(this, BaoKuBrowserBarActivity.class);
			intent.setData(Uri.parse(info.getIntroLink()));
			intent.putExtra("appinfo", info);
			startActivity(intent);
		}
	}
}
