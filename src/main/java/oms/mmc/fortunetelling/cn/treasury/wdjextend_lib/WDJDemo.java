/*
 * Shows a grid of apps in a ViewPager and keeps a copy of up to ten of them in BaokuStore under
 * indexed keys such as "p_id0" and "p_pluginName0", plus a "p_count" total. onCreate shows the
 * cached grid when the cache exists and was already refreshed today; otherwise it shows a spinner
 * and, if the network is up, posts message 2 so a WorkerThread loads fresh data. View work goes
 * through mHandler on the main thread: message 1 delivers a loaded list and rewrites the cache, 2
 * starts a load, 4 resets the AppLoader and reloads, and 3 carries a tapped app. AppManager and
 * IconLoader are paused, resumed and released along with the activity.
 */
package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import oms.mmc.fortunetelling.cn.treasury.R;
import oms.mmc.fortunetelling.cn.treasury.common.data.cache.store.BaokuStore;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLauncher;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLoader;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppManager;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppStateListener;
import oms.mmc.fortunetelling.cn.treasury.baoku.IconLoader;
import oms.mmc.fortunetelling.cn.treasury.wdjextend_lib.adapter.GridPagerAdapter;
import oms.mmc.fortunetelling.cn.treasury.wdjextend_lib.util.AppInstallChecker;

public class WDJDemo extends Activity implements Handler.Callback, AppStateListener {

	/**
	 * Tracks the listed apps' download and install states and calls refreshState back on this
	 * activity.
	 */
	AppManager mSilentInstaller;

	/**
	 * Created while the activity is constructed, so its callbacks run on the main thread;
	 * postItemAction and the load requests post here instead of touching views directly.
	 */
	Handler mHandler = new Handler(this);

	@Override
	public final void refreshState() {
		// gridAdapter stays null until initPages runs, so state changes that arrive before the
		// grid exists are ignored.
		if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
	}

	/**
	 * The next free cache slot while message 1 writes the cache; when writing ends it is the value
	 * stored as "p_count".
	 */
	private int mCachedCount = 0;

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1: {
			// Each load rewrites the cache from entry 0.
			mCachedCount = 0;
			if (msg.obj != null) {

				// When obj is present it is taken as the list of AppItems and replaces the
				// manager's list; when obj is null, the list the manager already holds is cached
				// again.
				List<AppItem> mSourceData = (List<AppItem>) msg.obj;
				if (mSourceData != null) {
					mSilentInstaller.setApps(mSourceData);
				}

			}
			List<AppItem> sourceData = mSilentInstaller.getApps();
			// 已安装的应用排到缓存的后面
			List<AppItem> list = new Vector<AppItem>();
			int length = 0;
			// Only the first ten apps are cached. Apps that are not yet installed fill the slots
			// first, and installed ones are collected and written after them. For ten apps where
			// the third and sixth are installed, the other eight take slots 0 to 7, those two take
			// 8 and 9, and "p_count" becomes "10".
			for (int i = 0; i < Math.min(10, sourceData.size()); i++) {
				AppItem appItem = sourceData.get(i);
				boolean isInstalled = AppInstallChecker.isInstalled(getApplicationContext(), appItem.getAppInfo().getPackageName());
				if (!isInstalled) {
					preferenceStore.put("p_id"+mCachedCount, appItem.getAppInfo().getAppId(), 1000000);
					preferenceStore.put("p_pluginName"+mCachedCount, appItem.getAppInfo().getPluginName(), 1000000);
					preferenceStore.put("p_introduceLink"+mCachedCount, appItem.getAppInfo().getIntroLink(), 1000000);
					preferenceStore.put("p_iconUrl"+mCachedCount, appItem.getAppInfo().getIconUrl(), 1000000);
					preferenceStore.put("p_versionCode"+mCachedCount, String.valueOf(appItem.getAppInfo().getVersionCode()), 1000000);
					preferenceStore.put("p_versionName"+mCachedCount, appItem.getAppInfo().getVersionName(), 1000000);
					preferenceStore.put("p_packageName"+mCachedCount, appItem.getAppInfo().getPackageName(), 1000000);
					preferenceStore.put("p_packageUrl"+mCachedCount, appItem.getAppInfo().getPackageUrl(), 1000000);
					preferenceStore.put("p_introduction1"+mCachedCount, appItem.getAppInfo().getIntroduction(), 1000000);

					mCachedCount++;
				} else {

					list.add(appItem);
					length++;
				}
			}

			for (int i = 0; i < length; i++) {

				AppInfo appInfo = list.get(i).getAppInfo();

				preferenceStore.put("p_id"+mCachedCount, appInfo.getAppId(), 1000000);
				preferenceStore.put("p_pluginName"+mCachedCount, appInfo.getPluginName(), 1000000);
				preferenceStore.put("p_introduceLink"+mCachedCount, appInfo.getIntroLink(), 1000000);
				preferenceStore.put("p_iconUrl"+mCachedCount, appInfo.getIconUrl(), 1000000);
				preferenceStore.put("p_versionCode"+mCachedCount, String.valueOf(appInfo.getVersionCode()), 1000000);
				preferenceStore.put("p_versionName"+mCachedCount, appInfo.getVersionName(), 1000000);
				preferenceStore.put("p_packageName"+mCachedCount, appInfo.getPackageName(), 1000000);
				preferenceStore.put("p_packageUrl"+mCachedCount, appInfo.getPackageUrl(), 1000000);
				preferenceStore.put("p_introduction1"+mCachedCount, appInfo.getIntroduction(), 1000000);
				mCachedCount++;
			}
			// Slots above the new count, left from an earlier and longer load, stay in the store;
			// readers go by "p_count".
			preferenceStore.put("p_count", String.valueOf(mCachedCount), 1000000);

			// With an empty list "p_count" is "0", so the spinner stays up instead of the grid.
			if (isCacheReady()) {
				// 初始化页面
				initPages();
				loadingBar.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				pointGroup.setVisibility(View.VISIBLE);
			} else {
				loadingBar.setVisibility(View.VISIBLE);
				pager.setVisibility(View.GONE);
				pointGroup.setVisibility(View.GONE);
			}

			// Clears the flag that onCreate set before the first load request.
			isLoading = false;
		}
		break;
		case 4: {
			// 开始重新加载数据
			if (workerThread == null) {
				// The worker is created on first use and reused afterwards; onDestroy quits it.
				workerThread = new WorkerThread(this);
				workerThread.start();
			}
			if (msg.what == 4) {
				// The AppLoader reset is what sets message 4 apart from message 2.
				appLoader.reset();
			}

			workerThread.requestLoad();
		}
		break;
		case 2: {
			// 开始加载数据

			if (workerThread == null) {
				workerThread = new WorkerThread(this);
				workerThread.start();
			}
			workerThread.requestLoad();
		}
			break;
		case 3: {
			// Sent by postItemAction. The action depends on the tapped app's state: 0 marks it
			// downloading and starts InstallStartedTask on a new thread, 1 or 2 cancels the
			// download, 3 launches the app and starts AppOpenedTask on a new thread, and any other
			// state does nothing.
			AppItem appItem = (AppItem) msg.obj;
			if (appItem != null) {
				switch (appItem.getState()) {
				case 0:
					mSilentInstaller.markDownloading(appItem);
					new Thread(new InstallStartedTask(this, appItem)).start();
					break;
				case 1:case 2:

					mSilentInstaller.cancelDownload(appItem);
					break;
				case 3: {
					String packageName = appItem.getAppInfo().getPackageName();
					AppLauncher.launch(this, packageName);
					new Thread(new AppOpenedTask(this, appItem)).start();
				}
					break;
				default:
					break;
				}
			}
		}
			break;

		default:
			break;
		}
		// Every message counts as handled, including unknown codes.
		return true;
	}

	boolean isLoading = false;

	private WorkerThread workerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend);

		// In this class these preferences hold only the "updateday" timestamp used below.
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		mEditor = settings.edit();

		// 统计
		MobclickAgent.onEvent(this, "open_zhuomian_icon");

		preferenceStore = BaokuStore.getInstance(getApplicationContext());
		imageLoader = new IconLoader(R.drawable.china_baoku_default_icon);
		appLoader = new AppLoader("1");
		// Started once the store it reads is set.
		this.loaderThread = new Thread(this.loaderTask);
		this.loaderThread.start();

		pointGroup = (LinearLayout) findViewById(R.id.point_group);
		loadingBar = (ProgressBar) findViewById(R.id.progress);
		rightButton = (TextView) findViewById(R.id.tv_right);
		rightButton.setOnClickListener(new RightButtonClickListener(this));
		leftButton = (TextView) findViewById(R.id.tv_left);
		leftButton.setOnClickListener(new LeftButtonClickListener(this));
		pager = (ViewPager) findViewById(R.id.pager);

		mSilentInstaller = new AppManager(this, this);

		boolean pagesShown = false;
		// The daily check runs only when a cache exists; without one, data is always requested.
		if (isCacheReady()) {
			long longUpdateDay = settings.getLong("updateday", 0);
			Calendar updateLongTime = Calendar.getInstance();
			updateLongTime.setTimeInMillis(longUpdateDay);
			// Days are compared by day of year. A stored "updateday" on day 40 and today on day 41
			// give a difference of 1, so the stored time moves to now and fresh data is loaded;
			// equal days show the cache instead.
			int day = updateLongTime.get(Calendar.DAY_OF_YEAR);

			Calendar updateTime = Calendar.getInstance();
			int updateNowDay = updateTime.get(Calendar.DAY_OF_YEAR);

			boolean isUpdateDayTime = false;
			if (longUpdateDay == 0) {
				isUpdateDayTime = true;
				// 第一次运行,记录现在时间,然后执行更新行为
				mEditor.putLong("updateday", updateTime.getTimeInMillis());
				mEditor.commit();
			} else {
				int absUpdateDay = Math.abs(updateNowDay - day);
				if (absUpdateDay > 0) {
					// 不是同一天,记录现在时间,然后执行更新行为
					mEditor.putLong("updateday", updateTime.getTimeInMillis());
					mEditor.commit();
					isUpdateDayTime = true;
				} else {
					// 是同一天
					isUpdateDayTime = false;
				}
			}

			if (!isUpdateDayTime) {
				// 同一天内直接显示缓存的数据
				initPages();
				loadingBar.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				pointGroup.setVisibility(View.VISIBLE);
				pagesShown = true;
			}
		}
		// Reached with no cache, or with a cache on a new day; the grid stays hidden behind the
		// spinner until message 1 arrives.
		if (!pagesShown) {
			loadingBar.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
			pointGroup.setVisibility(View.GONE);

			// Without a network nothing is requested, and the spinner remains.
			if (AppInstallChecker.isNetworkAvailable(this)) {
				isLoading = true;
				// Handled after onCreate returns, when the main thread processes the handler's
				// queue.
				mHandler.sendEmptyMessage(2);
			}
		}

		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private SharedPreferences settings;

	/** 需要保存的变量类 */
	BaokuStore preferenceStore;

	private SharedPreferences.Editor mEditor;

	private TextView rightButton;

	private TextView leftButton;
	IconLoader imageLoader;
	AppLoader appLoader;
	Runnable loaderTask = new DataLoaderTask(this);

	private Thread loaderThread;
	private ViewPager pager;
	private ArrayList<GridView> pages;

	private GridPagerAdapter pagerAdapter;
	private AppGridAdapter gridAdapter;
	protected int currentPage;
	private ProgressBar loadingBar;
	LinearLayout pointGroup;
	List<AppItem> appItems;

	/**
	 * 添加页码指示点
	 */
	private void addPoints() {
		// With alement at 0 the loop runs once, giving one dot for the single page that initPages
		// builds.
		int alement = 0;
		for (int i = 0; i <= alement; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.rightMargin = 20;
			imageView.setLayoutParams(p);
			imageView.setBackgroundResource(R.drawable.point_bg);
			imageView.setEnabled(true);
			pointGroup.addView(imageView);

		}
	}

	/**
	 * Builds one four-column GridView backed by AppGridAdapter and makes it the pager's only page;
	 * each call replaces both gridAdapter and the pager adapter.
	 */
	private void initPages() {
		pages = new ArrayList<GridView>();
		GridView sourceItems = new GridView(this);
		gridAdapter = new AppGridAdapter(this, this);
		sourceItems.setAdapter(gridAdapter);
		sourceItems.setNumColumns(4);
		pages.add(sourceItems);
		addPoints();
		pagerAdapter = new GridPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
	}

	private boolean isCacheReady() {
		// The cache counts as ready when "p_count" exists and is not "0".
		String urlStore = preferenceStore.get("p_count");
		return urlStore != null && !"0".equals(urlStore);
	}

	/**
	 * 从缓存中读取第index个应用的信息
	 */
	static AppInfo getCachedAppInfo(WDJDemo demo, int index) {
		// index must be below the stored "p_count"; for a slot never written, the version code
		// read is null and Long.valueOf throws NumberFormatException.
		AppInfo info = new AppInfo();
		info.setAppId(demo.preferenceStore.get("p_id" + index));
		info.setPluginName(demo.preferenceStore.get("p_pluginName" + index));
		info.setIntroLink(demo.preferenceStore.get("p_introduceLink" + index));
		info.setIconUrl(demo.preferenceStore.get("p_iconUrl" + index));
		info.setVersionCode(Long.valueOf(demo.preferenceStore.get("p_versionCode" + index)).longValue());
		info.setVersionName(demo.preferenceStore.get("p_versionName" + index));
		info.setPackageName(demo.preferenceStore.get("p_packageName" + index));
		info.setPackageUrl(demo.preferenceStore.get("p_packageUrl" + index));
		info.setIntroduction(demo.preferenceStore.get("p_introduction1" + index));
		return info;
	}

	/**
	 * 交给主线程处理应用按钮的点击
	 */
	static void postItemAction(WDJDemo demo, AppItem item) {
		// Passes the item to the main thread as message 3, so handleMessage decides what to do
		// from the item's state.
		demo.mHandler.obtainMessage(3, item).sendToTarget();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
		// Quits the worker if one was started and drops the reference, so a later message 2 or 4
		// would build a new one.
		if (workerThread != null) {
			workerThread.quit();
		}
		workerThread = null;
		mSilentInstaller.release();
	}

	@Override
	public void onPause() {
		// Pausing the icon loader and the installer here is undone in onResume.
		super.onPause();
		imageLoader.pause();
		mSilentInstaller.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		imageLoader.resume();
		mSilentInstaller.resume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
