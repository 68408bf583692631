/*
 * Shows one of eight results picked by the "szky_type" extra: the title, the scrollable
 * description and the icon all come from parallel arrays indexed by that type. HwtyResultAdd
 * closes the screen with the default result, and HwtyResultDone returns RESULT_HWTY_DONE, on which
 * SZKYActivity finishes as well. For a valid type it also offers the download dialog of
 * KaiYunResultBaseActivity. The type is saved under "type" and read back in
 * recoverAndBeforeInfalter.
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

public class HWTYResultActivity extends
		KaiYunResultBaseActivity {

	private RelativeLayout bannerLayout;

	private int type;

	private TextView titleView;
	private TextView describeView;

	private ImageView iconView;

	public void HwtyResultAdd(View v) {
		// No result is set, so the caller receives Activity's default RESULT_CANCELED and stays
		// open.
		finish();
	}

	public void HwtyResultDone(View v) {
		// SZKYActivity finishes itself when it gets this code for REQUEST_HWTY_RESULT, so the
		// whole flow closes.
		setResult(ResultCodes.RESULT_HWTY_DONE);
		finish();
	}

	@Override
    public int getLayoutId() {
		return R.layout.activity_hwty_result;
	}

	public void onClickClock(View v) {

	}

	@Override
	public void initView() {
		requestTopView(true);
		requestAds(true);
		titleView = (TextView) findViewById(R.id.hwty_result_act_tv1);
		describeView = (TextView) findViewById(R.id.hwty_result_act_tv2);
		iconView = (ImageView) findViewById(R.id.hwty_result_act_iv2);
		// Lets a long description scroll inside the TextView.
		describeView.setMovementMethod(ScrollingMovementMethod.getInstance());

		bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

	@Override
	public void initData() {
		String[] hwty_dianping = ResourceUtils.getStringArray(R.array.hwty_dianping);
		String[] hwty_describe = ResourceUtils.getStringArray(R.array.hwty_describe);
		// The icons are in the same order as the string arrays, so one type index selects the
		// matching title, text and icon.
		int[] zhangwen_icon = { R.drawable.shengmingxian,
				R.drawable.taiyangxian, R.drawable.ksx_ganqingxian,
				R.drawable.ksx_caiyunxian, R.drawable.mingyunxian,
				R.drawable.zhihuixian, R.drawable.jiehunxian,
				R.drawable.taohuaxian };
		type = getIntent().getIntExtra("szky_type", 0);
		// Only 0 to 7 fit the eight icons; a value such as 9 leaves the views empty and skips the
		// download dialog.
		if (type < 0 || type >= 8) {
			return;
		}
		titleView.setText(hwty_dianping[type]);
		describeView.setText(hwty_describe[type]);

		String string = ResourceUtils.getStringArray(R.array.kaiyun_type)[type];
		iconView.setImageResource(zhangwen_icon[type]);
		setTitle(string);

		showDownloadDialog();
	}

	@Override
	public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
		super.recoverAndBeforeInfalter(savedInstanceState);
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type", 0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}
}
