/*
 * Android service that, on each start request, either downloads an app or opens an installed one,
 * falling back to installing a local file. Start requests share one lazily created downloader,
 * which is released on destroy only when it has no tasks left.
 */
package oms.mmc.fortunetelling.cn.treasury;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import oms.mmc.util.StringUtils;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppDownloader;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppLauncher;

/**
 * 宝库的服务类
 */
public class BaoKuService extends Service {
	
	/**
	 * Built on first use, so start requests that only launch apps never create it.
	 */
	protected final AppDownloader getDownloader() {
		if (downloader == null) {
			downloader = new AppDownloader(this);
		}
		return downloader;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new BaoKuBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// While tasks remain, the downloader is left unreleased.
		if (downloader != null && downloader.getTaskCount() <= 0) {
			downloader.release();
		}
	}

	/**
	 * 开始下载，或打开指定的应用
	 */
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			// Any other action, or none, takes the launch branch.
			if (action != null && action.equals("oms.mmc.fortunetelling.cn.treasury.action.download")) {
				String url = intent.getStringExtra("url");
				String folder = intent.getStringExtra("name");
				String title = intent.getStringExtra("title");
				String version = intent.getStringExtra("version");
				// Missing extras reach the download call as null.
				getDownloader().download(url, folder, title, version);
			} else {
				String packageName = intent.getStringExtra("package");
				if (!StringUtils.isEmpty(packageName)) {
					Intent openIntent = AppLauncher.getLaunchIntent(this, packageName);
					// With no launch intent for the package, an existing file at the given path
					// yields an install intent instead; otherwise nothing is started.
					if (openIntent == null) {
						String path = intent.getStringExtra("path");
						if (!StringUtils.isEmpty(path)) {
							File file = new File(path);
							if (file.exists()) {
								openIntent = AppLauncher.getInstallIntent(this, file);
							}
						}
					}
					if (openIntent != null) {
						startActivity(openIntent);
					}
				}
			}
		}
	}

	private AppDownloader downloader;
}
