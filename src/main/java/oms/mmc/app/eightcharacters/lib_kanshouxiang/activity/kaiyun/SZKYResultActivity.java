/*
 * Shows one of eight results for the "szky_type" extra: a comment text, an action text, an icon
 * and a title, all taken from arrays indexed by that type. SzkyResultAdd closes the screen with
 * the default result, and SzkyResultDone returns RESULT_SZKY_DONE, on which SZKYActivity finishes
 * too. For a valid type it offers the download dialog. The type is saved under "key_title" and,
 * once restored, replaces the intent value.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;

public class SZKYResultActivity extends
		KaiYunResultBaseActivity {

	private RelativeLayout bannerLayout;

	private String title;

	/**
	 * -1 marks a type not yet restored from saved state.
	 */
	private int type = -1;
	private int[] icons;

	private ImageView iconView;
	private TextView dianpingView;
	private TextView actionView;

	public void SzkyResultAdd(View v) {
		finish();
	}

	public void SzkyResultDone(View v) {
		setResult(ResultCodes.RESULT_SZKY_DONE);
		finish();
	}

	@Override
    public int getLayoutId() {
		return R.layout.activity_szky_result;
	}

	public void onClickClock(View v) {
	}

	@Override
	public void initView() {
		requestTopView(true);
		requestAds(true);

		iconView = (ImageView) findViewById(R.id.szky_result_act_iv2);
		dianpingView = (TextView) findViewById(R.id.szky_result_act_tv1);
		actionView = (TextView) findViewById(R.id.szky_result_act_tv2);
		actionView.setMovementMethod(ScrollingMovementMethod.getInstance());
		dianpingView.setMovementMethod(ScrollingMovementMethod.getInstance());

		this.bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

	@Override
	public void initData() {
		// At this point the title may still be null; it is set again once the type is resolved.
		setTitle(title);
		if (type == -1) {
			// Read from the intent only when nothing was restored; 0 is the default.
			type = getIntent().getIntExtra("szky_type", 0);
		}

		// Only 0 to 7 match the eight icons; anything else leaves the screen empty and shows no
		// dialog.
		if (type < 0 || type >= 8) {
			return;
		}

		// Same order as szky_dianping, szky_action and kaiyun_type, so one index selects matching
		// entries.
		icons = new int[] { R.drawable.ksx_action_jiankangkaiyun,
				R.drawable.ksx_action_renjikaiyun,
				R.drawable.ksx_action_ganqingkaiyun,
				R.drawable.ksx_actioni_caiyunkaiyun,
				R.drawable.ksx_action_shiyekaiyun,
				R.drawable.ksx_action_xueyekaiyun,
				R.drawable.ksx_action_hunyinkaiyun,
				R.drawable.ksx_action_aiqingkaiyun };

		title = ResourceUtils.getStringArray(R.array.kaiyun_type)[type];

		dianpingView.setText(ResourceUtils.getStringArray(R.array.szky_dianping)[type]);
		actionView.setText(ResourceUtils.getStringArray(R.array.szky_action)[type]);
		iconView.setImageResource(icons[type]);

		setTitle(title);
		showDownloadDialog();
	}

	@Override
	public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the type stored under "key_title"; a missing key yields 0.
			type = savedInstanceState.getInt("key_title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("key_title", type);
	}
}
