/*
 * Shows an app's intro web page under a header for downloading, cancelling or launching that app.
 * onCreate needs an AppInfo parcelable in the "appinfo" extra. It wraps that AppInfo in a single
 * AppItem registered with its own AppManager, binds the header views, draws them once, then loads
 * the URL from the intent's data. AppManager reports changes back through refreshState, which
 * redraws the header from the item's state, and the install button acts on that same state. Back
 * walks the web history before it closes the screen.
 */
package oms.mmc.fortunetelling.cn.treasury;

import android.annotation.TargetApi;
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

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.util.DebugUtils;
import oms.mmc.util.StringUtils;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLauncher;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppManager;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppStateListener;

@TargetApi(7)
public class BaoKuBrowserActivity extends BaseMMCActivity implements View.OnClickListener, AppStateListener {

	private WebView webView;
	
	ProgressBar progressBar;
	
	ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	
	private Button installButton;
	
	private TextView waitTextView;
	private View progressLayout;
	private ProgressBar downloadProgressBar;
	private TextView progressText;
	
	private AppItem appItem;
	private AppManager appManager;
	
	@Override
	protected final void updateTitle(TextView tv) {
		// The title becomes the plugin name only when the view already holds text; an empty title
		// is left as it is.
		if (!StringUtils.isEmpty(tv.getText().toString())) {
			tv.setText(appItem.getAppInfo().getPluginName());
		}
	}

	@Override
	public final void refreshState() {
		// Returns early when the item or its info is missing, leaving the views untouched.
		final AppItem item = appItem;
		if (item == null) return;
		final AppInfo info = item.getAppInfo();
		if (info == null) return;
		titleView.setText(info.getPluginName());
		
		String dv;
		// Without a version name, the message shows the introduction. Otherwise the version fills
		// the message format string.
		if (StringUtils.isEmpty(info.getVersionName())) {
			dv = info.getIntroduction();
		} else {
			dv = getString(R.string.china_baoku_message_format, info.getVersionName());
		}
		
		// All optional views are hidden and the button is enabled first, so each state below
		// starts from the same base and shows only its own views.
		messageView.setVisibility(View.GONE);
		waitTextView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		
		
		installButton.setEnabled(true);
		messageView.setText(dv);
		if (item.hasUpdate()) {
			installButton.setText(R.string.china_baoku_state_update);
		}
		
		switch (item.getState()) {
		case 0:// 未下载
			installButton.setText(R.string.china_baoku_state_uninstall);
			messageView.setVisibility(View.VISIBLE);
			break;
		case 1:// 下载中
			installButton.setText(R.string.china_baoku_state_installing);
			progressLayout.setVisibility(View.VISIBLE);
			downloadProgressBar.setProgress(item.getProgress());
			// Pads the number to three characters: progress 7 shows as "  7%", and 100 shows as
			// "100%".
			progressText.setText(String.format("%3d%%", item.getProgress()));
			break;
		case 2:// 安装中
			installButton.setText(R.string.china_baoku_state_installing);
			waitTextView.setVisibility(View.VISIBLE);
			break;
		case 3:// 已安装
			installButton.setText(R.string.china_baoku_state_installed);
			messageView.setVisibility(View.VISIBLE);
			break;
		// State 4 keeps the button visible but disabled and replaces the message with the stopping
		// text.
		case 4:
			installButton.setText(R.string.china_baoku_state_uninstall);
			installButton.setEnabled(false);
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(R.string.china_baoku_message_info_stopping);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through the web view's history first and closes the screen only when there is
		// none.
		if (webView.canGoBack()) webView.goBack();
		else finish();
	}
	
	@Override
	public void onClick(View v) {
		// Only the install button is handled. State 0 marks the item as downloading and starts
		// InstallRunnable on a new thread, states 1 and 2 cancel the download, state 3 launches
		// the package, and any other state does nothing.
		if (v.getId() == R.id.baoku_item_install_btn) {
			if (appItem != null) {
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
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppInfo info = getIntent().getParcelableExtra("appinfo");
		// Without AppInfo the activity finishes before any view is set up. appManager stays null
		// on this path, which onDestroy allows for.
		if (info == null) {
			DebugUtils.log("WebBrowserActivity", "app info is null!");
			finish();
			return;
		} else {
			appItem = new AppItem(info);
			appManager = new AppManager(this, this);
			List<AppItem> list = new ArrayList<AppItem>();
			list.add(appItem);
			appManager.addApps(list);
			appManager.setApps(list);
		}
		
		
		hideTopBarBack();
		setContentView(R.layout.china_baoku_activity_webbrowser);
		
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		webView = (WebView) findViewById(R.id.layout_webview);
		
		iconView = (ImageView) findViewById(R.id.baoku_item_icon_img);
		titleView = (TextView) findViewById(R.id.baoku_item_title_text);
		messageView = (TextView) findViewById(R.id.baoku_item_message_text);
		installButton = (Button) findViewById(R.id.baoku_item_install_btn);
		
		waitTextView = (TextView) findViewById(R.id.baoku_item_download_wait_text);
		progressLayout = findViewById(R.id.baoku_item_progress_layout);
		downloadProgressBar = (ProgressBar) findViewById(R.id.baoku_item_download_progressbar);
		progressText = (TextView) findViewById(R.id.baoku_item_download_progress_text);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setOnLongClickListener(new LongClickListener(this));
		
		installButton.setOnClickListener(this);
		
		info = appItem.getAppInfo();
		
		// refreshState must run after the views are bound, since it writes to them directly.
		refreshState();
		
		String url = info.getIconUrl();
		// The default icon is set first; IconLoadRunnable then runs on a separate thread with the
		// icon URL.
		iconView.setImageResource(R.drawable.china_baoku_default_icon);
		new Thread(new IconLoadRunnable(this, url)).start();

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// setLoadWithOverviewMode exists only from API level 7, which is why the version is
		// checked.
		if (Build.VERSION.SDK_INT >= 7)
			new WebSettingsHolder(this, ws).settings.setLoadWithOverviewMode(true);
		
		// This mode replaces the no-cache mode set earlier on the same settings, so pages come
		// from the cache when it holds them.
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setWebViewClient(new WebViewHandler(this));

		// A missing data URI becomes an empty string, and then nothing is loaded.
		url = getIntent().getData() == null ? "" : getIntent().getData().toString();
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
	
	@Override
	protected void onDestroy() {
		// appManager is null when onCreate finished early without AppInfo.
		super.onDestroy();
		if (appManager != null) appManager.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		appManager.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		appManager.resume();
	}
	
}
