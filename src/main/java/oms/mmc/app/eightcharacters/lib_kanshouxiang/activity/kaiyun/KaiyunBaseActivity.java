/*
 * Shared initData for the result-flow screens: unless the "is_show_dialog" extra is false, it
 * shows a CesuanDialogFragment. The title comes from "wuxing_title" or a default string, and the
 * text comes from "dialog_string_index" in dialog_introduce. Subclasses call super.initData() to
 * get this dialog.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog.CesuanDialogFragment;

public abstract class KaiyunBaseActivity extends BaseKSXActivity {

	@Override
	public void initData() {
		// The dialog shows by default; a caller has to pass false to suppress it.
		boolean booleanExtra = getIntent().getBooleanExtra("is_show_dialog",
				true);
		if (booleanExtra) {
			// Index 0 is used when the extra is absent and must lie inside the dialog_introduce
			// array.
			int dialog_string_index = getIntent().getIntExtra(
					"dialog_string_index", 0);
			String wuxing_title = getIntent().getStringExtra("wuxing_title");
			String title = wuxing_title != null ? wuxing_title
					: ResourceUtils.getString(R.string.hwty_string);
			// Looking up the "calravio" tag first avoids adding a duplicate dialog after the
			// activity is recreated.
			CesuanDialogFragment dialog = (CesuanDialogFragment) getSupportFragmentManager()
					.findFragmentByTag("calravio");
			if (dialog == null) {
				dialog = CesuanDialogFragment
						.newInstance(
								title,
								ResourceUtils.getStringArray(R.array.dialog_introduce)[dialog_string_index]);
				dialog.show(getSupportFragmentManager(), "calravio");
			}
		}
	}

}
