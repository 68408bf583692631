/*
 * Shows a paged list of apps that can be downloaded, installed or launched, routing every request
 * through one Handler on the thread that creates the activity. Requests post message 2 (load) or
 * message 4 (reset, then load) to handleMessage, which starts a LoadThread the first time and asks
 * it to load. A message 1 whose object is a list replaces the apps in AppManager and updates the
 * progress, footer and empty views. Scrolling to the end asks for the next page, and isLoading
 * blocks a second request until message 1 arrives. Item clicks open the intro page, and state
 * changes come back as message 3.
 */
package oms.mmc.fortunetelling.cn.treasury;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.util.DebugUtils;
import oms.mmc.util.StringUtils;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLauncher;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLoader;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppManager;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppStateListener;
import oms.mmc.fortunetelling.cn.treasury.baoku.IconLoader;

public class BaoKuActivity extends BaseMMCActivity implements Handler.Callback, 
	AbsListView.OnScrollListener,AdapterView.OnItemClickListener, AppStateListener {
	
	/************************控件************************/
	
	private ListView listView;
	View progressLayout;
	private View footerView;
	View emptyLayout;
	
	/************************变量声明************************/
	
	private AppListAdapter adapter;
	/**
	 * Created on the first load message and reused for every later load; onDestroy cancels it and
	 * clears it.
	 */
	private LoadThread worker;
	
	AppLoader appLoader;
	AppManager appManager;
	IconLoader iconLoader;
	
	/**
	 * True only while the user drags or flings, so onScroll calls made while the list is idle
	 * never request a page.
	 */
	boolean isScrolling = false;
	/**
	 * Set before a load message is posted and cleared only when message 1 is handled, so repeated
	 * onScroll calls cannot queue a second load.
	 */
	boolean isLoading = false;
	
	/**
	 * Uses the looper of the thread that creates the activity, so every message is handled there
	 * by handleMessage, including messages posted from other threads.
	 */
	Handler handler = new Handler(this);
	/************************方法************************/
	
	public static void openActivity(Activity activity) {
		// Any exception from starting the activity, such as the activity missing from the
		// manifest, is logged and swallowed, so the caller keeps running.
		try {
			Intent intent = new Intent(activity, BaoKuActivity.class);
			// These extras hold the transition that onBackPressed replays when the screen closes:
			// no enter animation and the popup-out animation.
			intent.putExtra("animal_in", 0);
			intent.putExtra("animal_out", R.anim.oms_mmc_popup_out);
			activity.startActivity(intent);
			applyPopupTransition(activity, R.anim.oms_mmc_popup_in, 0);
		} catch (Exception e) {
			DebugUtils.logMessage("AndroidManifest没有声明BaoKuActivity!");
		}
	}
	
	@SuppressLint("NewApi")
	private static void applyPopupTransition(Activity activity, int enter, int exit) {
		// overridePendingTransition exists only from API level 5, so older devices keep the
		// default transition.
		if (Build.VERSION.SDK_INT < 5) return;
		activity.overridePendingTransition(enter, exit);
	}

	@Override
	protected final void bindBackButton(Button button) {
		button.setOnClickListener(new ButtonClickListener(this));
	}
	
	@Override
	protected final void updateTitle(TextView tv) {
		tv.setText(R.string.china_baoku_app_name);
	}

	private void requestData() {
		// The flag is set before the message is posted, so onScroll sees a load in progress even
		// before the handler runs.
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
		// An exception from notifying the adapter is logged and not thrown back to the caller of
		// this listener callback.
		try {
			if (adapter != null) adapter.notifyDataSetChanged();
		} catch (Exception e) {
			DebugUtils.logException("BaoKuActivity", "", e);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Messages 2 and 4 take the same path. For message 4, appLoader.reset() runs before
		// worker.load(), so the load runs on the reset loader.
		case 2:// 加载数据
		case 4:// 重置后重新加载
			if (worker == null) {
				worker = new LoadThread(this);
				worker.start();
			}
			if (msg.what == 4) appLoader.reset();
			worker.load();
			break;

		case 1:// 数据重载完成
			// When obj is null, the current apps stay. The views are still updated and isLoading
			// is still cleared, so a later scroll can request again.
			if (msg.obj != null) {
				List<AppItem> list = (List<AppItem>) msg.obj;
				if (list != null) {
					appManager.setApps(list);
				}
			}
			progressLayout.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			// Once the loader reports no more pages, the footer row is removed, so scrolling to
			// the end no longer shows a loading row.
			if (!appLoader.hasMore()) {
				listView.removeFooterView(footerView);
			}

			if (appManager.getApps().size() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			// This is the only place the flag is cleared, and clearing it lets onScroll page
			// again.
			isLoading = false;
			adapter.notifyDataSetChanged();
			break;
			
		case 3:
			AppItem appItem = (AppItem) msg.obj;
			if (appItem != null) {
				// Any state value not listed below, such as 4, is ignored.
				switch (appItem.getState()) {
				case 0:// 未下载
					appManager.markDownloading(appItem);
					// The install work runs on a new thread, so the handler's thread is not
					// blocked.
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
		
		super.onCreate(savedInstanceState);
		hideTopBarBack();
		setContentView(R.layout.china_baoku_activity_main);
		appManager = new AppManager(this, this);
		adapter = new AppListAdapter(this, this, appManager.getApps());
		iconLoader = new IconLoader(R.drawable.china_baoku_default_icon);
		appLoader = new AppLoader("1");
		listView = (ListView) findViewById(R.id.baoku_listview);
		progressLayout = findViewById(R.id.progress_layout);
		footerView = LayoutInflater.from(this).inflate(R.layout.china_baoku_list_footer_layout, null);
		emptyLayout = findViewById(R.id.baoku_empty_layout);
		View reloadButton = findViewById(R.id.baoku_reload_btn);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		
		
		// 初始化数据
		listView.addFooterView(footerView);
		// The full-screen progress view stays until the first message 1 hides it. The footer stays
		// hidden until a scroll asks for another page.
		progressLayout.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// setAdapter comes after addFooterView because older Android versions accept footer views
		// only before an adapter is set.
		listView.setAdapter(adapter);
		requestData();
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
	
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = false;
	    // Before API level 5 the framework does not call onBackPressed. The first Back press is
	    // routed to it here so the close transition still runs.
	    if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        onBackPressed();
	        result = true;
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	
	@Override
	public void onBackPressed() {
		 // A value of -1 marks a missing extra. The transition is replayed only when both extras
		 // were set, as openActivity sets them.
		 int close_anim_in = getIntent().getIntExtra("animal_in", -1);
		 int close_anim_out = getIntent().getIntExtra("animal_out",-1);
		 // finish() comes first because overridePendingTransition applies to the transition begun
		 // by the finish or startActivity just before it.
		 finish();
		 if (close_anim_in != -1 && close_anim_out != -1) {
			 applyPopupTransition(this, close_anim_in, close_anim_out);
		 }
	}
	
	/************************ScrollListener************************/
	
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		int last = view.getLastVisiblePosition();
		// total counts the footer row. With 20 apps plus the footer, total is 21, and the check
		// passes once position 20 is visible. All five conditions must hold, which keeps page
		// requests to one at a time.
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
		// The footer sits at the position just past the adapter's items, so a tap on it is ignored
		// here.
		if (position >= adapter.getCount()) return;
		AppInfo info = adapter.getAppItem(position).getAppInfo();
		// An item with no intro link is only logged. Otherwise the link opens in the browser
		// activity, with the AppInfo attached as an extra.
		if (StringUtils.isEmpty(info.getIntroLink())) {
			DebugUtils.log("BaoKuActivity", "没有找到该简介:" + info.getPluginName());
		} else {
			Intent intent = new Intent(this, BaoKuBrowserActivity.class);
			intent.setData(Uri.parse(info.getIntroLink()));
			intent.putExtra("appinfo", info);
			startActivity(intent);
		}
	}
}
