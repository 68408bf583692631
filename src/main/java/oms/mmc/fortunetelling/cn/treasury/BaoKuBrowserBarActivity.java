/*
 * Shows one app's introduction page in a WebView, with an install bar underneath that tracks that
 * app's download and install state. onCreate requires an AppInfo in the "appinfo" extra, wraps it
 * in a single AppItem and hands it to an AppManager, which reports changes back through
 * refreshState. The install button's action depends on the item's current state, and refreshState
 * redraws the bar from that same state. The manager follows the activity lifecycle: it is paused
 * in onPause, resumed in onResume and released in onDestroy.
 */
package oms.mmc.fortunetelling.cn.treasury;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.util.DebugUtils;
import oms.mmc.util.StringUtils;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLauncher;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppManager;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppStateListener;

/**
 * 应用介绍浏览器界面，底部显示应用的安装状态<BR>
 */
@TargetApi(7)
public class BaoKuBrowserBarActivity extends BaseMMCActionBarActivity implements View.OnClickListener, AppStateListener {

	private WebView webView;

	@Override
	protected final void setupTopBarTitle(TextView titleTextView) {

		// Replaces the bar title with the plugin name only when the title view already holds some
		// text; an empty title is left as it is.
		if (!StringUtils.isEmpty((titleTextView.getText().toString()))) {

			titleTextView.setText(itemState.getAppInfo().getPluginName());
		}
	}

	private TextView titleText;
	ProgressBar progressBar;
	ImageView iconImage;

	private TextView messageText;

	/**
	 * Called once at the end of onCreate, and by the AppManager, as this activity's
	 * AppStateListener, whenever the item changes.
	 */
	@Override
	public final void refreshState() {

		if (itemState != null) {
			AppInfo appInfo = itemState.getAppInfo();
			if (appInfo != null) {
				titleText.setText(appInfo.getPluginName());
				// Uses the introduction when the version name is empty; otherwise it uses the
				// formatted message built from the version name.
				String messsage = StringUtils.isEmpty((appInfo.getVersionName())) ? appInfo.getIntroduction() : getString(R.string.china_baoku_message_format, appInfo.getVersionName());
				// Every optional view is hidden and the button enabled first, so each state below
				// shows only what it needs and nothing is left over from an earlier state.
				messageText.setVisibility(View.GONE);
				downloadWaitText.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				installButton.setEnabled(true);
				messageText.setText(messsage);
				if (itemState.hasUpdate()) {
					installButton.setText(R.string.china_baoku_state_update);
				}
				switch (itemState.getState()) {
				case 0: // 未安装
					installButton.setText(R.string.china_baoku_state_uninstall);
					messageText.setVisibility(View.VISIBLE);
					break;
				case 1: // 下载中
					installButton.setText(R.string.china_baoku_state_installing);
					progressLayout.setVisibility(View.VISIBLE);
					downloadProgressBar.setProgress(itemState.getProgress());
					// %3d pads the number to three characters, so a progress of 7 shows as "  7%"
					// and 100 shows as "100%".
					downloadProgressText.setText(String.format("%3d%%", itemState.getProgress()));
					break;
				case 2: { // 等待下载
					installButton.setText(R.string.china_baoku_state_installing);
					downloadWaitText.setVisibility(View.VISIBLE);
				}
					break;
				case 3: { // 已安装

					installButton.setText(R.string.china_baoku_state_installed);
					messageText.setVisibility(View.VISIBLE);
				}
					break;
				case 4: { // 正在停止

					// While stopping, the button is disabled and the message is replaced with the
					// stopping notice, overriding the version message set above.
					installButton.setText(R.string.china_baoku_state_uninstall);
					installButton.setEnabled(false);
					messageText.setVisibility(View.VISIBLE);
					messageText.setText(R.string.china_baoku_message_info_stopping);
				}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The one app shown on this screen; it is set in onCreate and read by refreshState and
	 * onClick.
	 */
	private AppItem itemState;
	private TextView downloadWaitText;
	private View progressLayout;
	private ProgressBar downloadProgressBar;
	private TextView downloadProgressText;
	private AppManager installer;

	@Override
	public void onBackPressed() {
		// Goes back through the page history first; the activity closes only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.baoku_item_install_btn) {
			if (itemState != null) {
				switch (itemState.getState()) {
				// Marks the item as downloading on the main thread before the install work starts
				// on a separate thread.
				case 0:
					installer.markDownloading(itemState);
					new Thread(new InstallRunnable(this, itemState)).start();

					break;
				// Tapping while the app is downloading or waiting cancels the download; state 4
				// and any other value do nothing.
				case 1:case 2:
					installer.cancelDownload(itemState);
					break;
				case 3:
					String packageName = itemState.getAppInfo().getPackageName();
					AppLauncher.launch(this, packageName);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hideTopBarTitle();
		hideTopBarBack();
		
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		AppInfo appInfo = intent.getParcelableExtra("appinfo");
		// Without app info the activity finishes before installer is created, so onDestroy's null
		// check covers this path.
		if (appInfo == null) {
			DebugUtils.log("WebBrowserActivity", "app info is null!");
			finish();
			return;
		}
		// The single-item list makes this item the only app the manager tracks.
		itemState = new AppItem(appInfo);
		installer = new AppManager(BaoKuBrowserBarActivity.this, BaoKuBrowserBarActivity.this);
		List<AppItem> listData = new ArrayList<AppItem>();
		listData.add(itemState);

		installer.setApps(listData);

		hideTopBarTitle();

		setContentView(R.layout.china_baoku_activity_webbrowser);

		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		webView = (WebView) findViewById(R.id.layout_webview);

		iconImage = (ImageView) findViewById(R.id.baoku_item_icon_img);

		titleText = (TextView) findViewById(R.id.baoku_item_title_text);
		messageText = (TextView) findViewById(R.id.baoku_item_message_text);
		installButton = (Button) findViewById(R.id.baoku_item_install_btn);

		downloadWaitText = (TextView) findViewById(R.id.baoku_item_download_wait_text);
		progressLayout = findViewById(R.id.baoku_item_progress_layout);
		downloadProgressBar = (ProgressBar) findViewById(R.id.baoku_item_download_progressbar);
		downloadProgressText = (TextView) findViewById(R.id.baoku_item_download_progress_text);

		// This cache mode is replaced by LOAD_CACHE_ELSE_NETWORK further down, and that later mode
		// is the one in effect when the page loads.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setOnLongClickListener(new WebViewLongClickListener(this));

		installButton.setOnClickListener(BaoKuBrowserBarActivity.this);;
		AppInfo info = itemState.getAppInfo();
		// Draws the bar once; every view refreshState touches must already be looked up before
		// this call.
		refreshState();

		String iconUrl = info.getIconUrl();
		// The default icon is set before the icon from iconUrl is loaded on a separate thread.
		iconImage.setImageResource(R.drawable.china_baoku_default_icon);
		// 在后台线程中装载网络图标
		new Thread(new IconLoadTask(this, iconUrl)).start();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			new OverviewModeHelper(this, settings).settings.setLoadWithOverviewMode(true);
		}
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setWebViewClient(new BrowserViewClient(this));

		// The page address comes from the intent's data URI; with no URI, or an empty one, nothing
		// is loaded.
		Uri uri = getIntent().getData();
		String url;
		url = uri != null ? uri.toString() : null;
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

		// Any exception here, such as one from a missing action bar, is swallowed so the activity
		// still opens.
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// installer is still null when onCreate finished early because the app info was missing.
		if (installer != null) {
			installer.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		installer.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		installer.pause();
	}

	private Button installButton;
}
