/*
 * Suggests another app from the results screens at most a few times. A counter read from
 * PreferenceUtils gates the check, and the installed packages are scanned for a package name
 * chosen by MyApplication.isGlobal. If that package is missing, a DownloadDialogFragment tagged
 * "download" is shown with a DownloadDialogListener that receives this activity and the current
 * count.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog.DownloadDialogFragment;

public abstract class KaiYunResultBaseActivity extends BaseKSXActivity {

	private DownloadDialogFragment downloadDialog;

	// Suggests installing the full app when it is not installed yet
	protected final void showDownloadDialog() {
		int value = PreferenceUtils.getValue(PreferenceUtils.KEY_DOWNLOAD_TIMES);
		// Counts 0, 1 and 2 pass; from 3 on the dialog is never offered.
		if (value <= 2) {
			boolean isInstall = false;
			PackageManager packageManager = getActivity().getPackageManager();
			List<PackageInfo> packageNames = packageManager
					.getInstalledPackages(0);
			final String packageName = MyApplication.isGlobal ? "oms.mmc.fortunetelling_gm2"
					: "oms.mmc.fortunetelling";
			for (int i = 0; i < packageNames.size(); i++) {
				PackageInfo packageInfo = packageNames.get(i);
				// The package name is matched without regard to case, and the scan stops at the
				// first match.
				if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
					isInstall = true;
					break;
				}
			}
			if (isInstall) {
				return;
			}

			// Looking up the "download" tag first keeps a recreated activity from stacking a
			// second dialog.
			downloadDialog = (DownloadDialogFragment) getSupportFragmentManager()
					.findFragmentByTag("download");
			if (downloadDialog == null) {
				downloadDialog = DownloadDialogFragment.newInstance(
						"type_download", new DownloadDialogListener(this, value));
				downloadDialog.show(getSupportFragmentManager(), "download");
			}
		}
	}

}
