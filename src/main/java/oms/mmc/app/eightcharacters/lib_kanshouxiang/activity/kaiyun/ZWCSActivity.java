/*
 * Hosts a CustomZWCSViewGroup that reports selections and photo requests through ZWCSListener. A
 * selection shows the matching entry of zwcs_introdue in two colours and records its index, and
 * startTakePhoto passes the act type, title and that index to ZWTakePhotoActivity. On return,
 * RESULT_PHOTO_DATA is forwarded upward as RESULT_ZWCS_DATA with its data. RESULT_PHOTO_DONE
 * becomes RESULT_ZWCS_DONE only when the act type is 2, which is how SZKYActivity starts this
 * screen.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo.ZWTakePhotoActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CustomZWCSViewGroup;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.ZWCSListener;

public class ZWCSActivity extends KaiyunBaseActivity implements
		ZWCSListener {

	private RelativeLayout bannerLayout;

	private String title;

	private int actType;

	@Override
    public int getLayoutId() {
		return R.layout.activity_zwcs;
	}

	@Override
	public void initView() {
		requestTopView(true);
		// The title may already be restored; otherwise the intent extra is used, then a default
		// string.
		if (title == null) {
			title = getIntent().getStringExtra("wuxing_title");
		}
		if (title == null) {
			title = ResourceUtils.getString(R.string.zhangwen_calravio);
		}
		setTitle(title);

		customView = (CustomZWCSViewGroup) findViewById(R.id.zwxc_custom_view);
		introduceView = (TextView) findViewById(R.id.zwxc_introduce_tv);

		this.bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

	private CustomZWCSViewGroup customView;
	private TextView introduceView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ResultCodes.REQUEST_TAKE_PHOTO) {
			if (ResultCodes.RESULT_PHOTO_DONE == resultCode) {
				// With any other act type the screen stays open after a finished photo.
				if (actType == 2) {
					setResult(ResultCodes.RESULT_ZWCS_DONE);
					finish();
				}
			} else if (ResultCodes.RESULT_PHOTO_DATA == resultCode) {
				// The returned Intent is passed on unchanged to this activity's caller.
				setResult(ResultCodes.RESULT_ZWCS_DATA, data);
				finish();
			}
		}
	}

	/**
	 * Starts at 0, which matches the first entry that initData shows.
	 */
	private int selectedIndex = 0;

	@Override
	public final void startTakePhoto() {
		Intent intent = new Intent(this, ZWTakePhotoActivity.class);
		intent.putExtra("wuxing_act_type", actType);
		intent.putExtra("wuxing_title", title);
		// The key is spelled "wuxint_type" here; the receiving activity must read that exact key.
		intent.putExtra("wuxint_type", selectedIndex);
		startActivityForResult(intent, ResultCodes.REQUEST_TAKE_PHOTO);
	}

	@Override
	public final void selectIntroduce(int position) {
		// An out-of-range position leaves the text unchanged, but the index is still recorded.
		showIntroduce(position);
		this.selectedIndex = position;
	}

	@Override
	public void initData() {
		super.initData();

		introduces = ResourceUtils.getStringArray(R.array.zwcs_introdue);

		// The intent value, default 0, is read here even after act type was restored.
		actType = getIntent().getIntExtra("wuxing_act_type", 0);

		showIntroduce(0);
	}

	private String[] introduces;

	// The first four characters and the rest get different colours
	private void showIntroduce(int position) {
		// The bounds check needs introduces loaded, which initData does before showing entry 0.
		if (position >= 0 && position < introduces.length) {
			String text = introduces[position];
			ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(
					ResourceUtils.getColor(R.color.zwcs_text_color));
			ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
					ResourceUtils.getColor(R.color.oms_mmc_white));
			SpannableStringBuilder spanna = new SpannableStringBuilder(text);
			// Each entry needs at least four characters; for a ten-character entry, characters 0
			// to 3 take zwcs_text_color and 4 to 9 are white.
			spanna.setSpan(colorSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanna.setSpan(colorSpan2, 4, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			introduceView.setText(spanna);
		}
	}

	@Override
	public void initEvent() {
		// Connects the custom view's selections and photo requests to this activity.
		customView.setListener(this);
	}

	@Override
	public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("wuxing_title");
			// A missing key yields act type 0.
			actType = savedInstanceState.getInt("wuxing_act_type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("wuxing_title", title);
		outState.putInt("wuxing_act_type", actType);
	}

}
