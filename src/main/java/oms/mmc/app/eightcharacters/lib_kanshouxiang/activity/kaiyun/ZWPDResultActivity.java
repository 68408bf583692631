/*
 * Shows a palm pairing score drawn at random, since this screen reads no input, as a percentage
 * plus the zwpd_result entry picked by the score's whole part. The restart action replies
 * ZWPD_RESULT to the pairing screen, and sharing uses the same entry.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velviria.core.share.ShareManager;
import com.velviria.core.share.model.ShareParams;

import java.util.Random;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.util.AppUrlUtils;

/**
 * 掌纹配对结果界面
 * 
 */
public class ZWPDResultActivity extends KaiYunResultBaseActivity {

	private float randomScore;
	private TextView percentText;
	private TextView resultText;

	@Override
	public int getLayoutId() {
		return R.layout.activity_zwpd_result;
	}

	@Override
	public void initData() {
		// 随机分数在 1 到 20 之间，同时决定百分比和结果文字
		Random random = new Random();
		// nextFloat lies in [0, 1), so the score runs from 1 up to just under 20 and its whole
		// part from 1 to 19.
		randomScore = 1 + (random.nextFloat() * 19);
		// Dividing by 20 keeps the percentage below 100.
		String percent = String.valueOf(randomScore / 20 * 100);
		// The text is cut one digit after the point, not rounded: a score of 10 gives "50.0" and
		// shows "50.0%".
		percentText.setText(percent.substring(0, percent.indexOf(".") + 2) + "%");
		// Whole parts 1 to 19 map to indices 0 to 18, e.g. 13.7 gives 12, so zwpd_result needs at
		// least 19 entries.
		resultText.setText(ResourceUtils.getStringArray(R.array.zwpd_result)[(int) (randomScore) - 1]);
		showDownloadDialog();
	}

	@Override
	public void initView() {
		requestTopView(true);
		requestAds(true);
		setTitle(R.string.zwpd_result_title);
		percentText = (TextView) findViewById(R.id.zwpd_result_tv1);
		resultText = (TextView) findViewById(R.id.zwpd_result_tv2);
		resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 重新开始
	 */
	public void zwpdResultAgain(View view) {
		// The pairing screen treats this code as a request to clear both photos and stay open.
		setResult(ResultCodes.ZWPD_RESULT);
		finish();
	}

	public void zwpdResultShare(View view) {
		ShareParams data = new ShareParams();
		data.imageResId = R.drawable.zhengwen_icon;
		data.title = getString(R.string.app_names);
		String share_text = null;
		if (MyApplication.isGlobal) {
			data.url = AppUrlUtils.getGlobalAppUrl(this);
			share_text = getString(R.string.share_ksx_calravio_result,
					ResourceUtils.getStringArray(R.array.zwpd_result)[(int) (randomScore) - 1], AppUrlUtils.getGlobalAppUrl(this));
		} else {
			data.url = AppUrlUtils.getAppUrl(this);
			share_text = getString(R.string.share_ksx_calravio_result,
					ResourceUtils.getStringArray(R.array.zwpd_result)[(int) (randomScore) - 1], AppUrlUtils.getAppUrl(this));
		}
		data.text = share_text;
		ShareManager.getInstance().share(this, data, new ZWPDShareCallback(this));
	}
}
