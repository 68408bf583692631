/*
 * Settings screen: shows the installed version name and sends four buttons through onClick, three
 * to web pages in WebBrowserActivity and one to AppUtils.openRating.
 */
package oms.mmc.independent.palmistrymasters;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.util.AppUtils;

public class ActivitySetting extends BaseMMCActivity implements
		android.view.View.OnClickListener {

	private Button lingwangButton;
	private Button kaiyunShopButton;
	private Button pingfenButton;
	private Button huikuiButton;
	
	@Override
	protected final void setupTitle(TextView tv) {
		tv.setText(getString(R.string.menu_settings));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		
		setTopBarShown(true);

		TextView versionText = (TextView) this.findViewById(R.id.textView2);
		// Gets the version name of this app's own package; on failure the trace is printed and the
		// view keeps its layout text.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			versionText.setText(version);
		} catch (Exception e) {
			e.printStackTrace();
		}

		huikuiButton = (Button) findViewById(R.id.huikui);
		lingwangButton = (Button) findViewById(R.id.lingwang);
		kaiyunShopButton = (Button) findViewById(R.id.kaiyun_shop);
		pingfenButton = (Button) findViewById(R.id.pingfen);

		huikuiButton.setOnClickListener(this);
		lingwangButton.setOnClickListener(this);
		kaiyunShopButton.setOnClickListener(this);
		pingfenButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button id maps to one action; clicks from other views do nothing.
		if (v.getId() == R.id.lingwang) {
			WebBrowserActivity.startBrowser(this, "http://m.fortune.example/", "", "");
		} else if (v.getId() == R.id.kaiyun_shop) {
			WebBrowserActivity.startBrowser(this, "http://m.fortune.example/Shop?channel=android_kanshouxiang", "", "");
		} else if (v.getId() == R.id.pingfen) {
			AppUtils.openRating(this);
		} else if (v.getId() == R.id.huikui) {
			// The reward page URL is built from the app title and the "UMENG_CHANNEL" manifest
			// metadata value, then opened like the other pages.
			String url = AppUtils.buildRewardUrl(this, "看手相", AppUtils.getMetaValue(this, "UMENG_CHANNEL"));
			WebBrowserActivity.startBrowser(this, url, "", "");
		}
	}

}
