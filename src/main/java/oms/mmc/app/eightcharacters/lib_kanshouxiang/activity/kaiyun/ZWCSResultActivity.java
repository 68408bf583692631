/*
 * Displays the outcome of a palm-line reading. It shows the photo named by the "image_path" extra
 * and one entry of the zwcs_result string array, picked by a type index. When the screen is
 * recreated, recoverAndBeforeInfalter restores the type and title from saved state. initData reads
 * the intent extras only for fields still holding their unset values, so restored values win. The
 * same index feeds the shared text, and the retry action sends it back to the photo screen.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.core.share.ShareManager;
import com.velviria.core.share.model.ShareParams;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo.ZWTakePhotoActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.util.AppUrlUtils;

/**
 * 看手相点击结果界面
 * 
 */
public class ZWCSResultActivity extends KaiYunResultBaseActivity {

	private ImageView resultImage;// 展示结果的图标
	private TextView resultText;// 展示结果的文字
	/**
	 * -1 marks the type as not yet known; it becomes an array index once initData or a state
	 * restore assigns it.
	 */
	private int resultType = -1;// 掌纹的类型
	private String imagePath;// 测算的图片的路径
	private String title;
	private RelativeLayout bannerLayout;// 底部banner

	@Override
	public int getLayoutId() {
		return R.layout.activity_zwcs_result;
	}

	@Override
	public void initData() {
		imagePath = getIntent().getStringExtra("image_path");
		// 设置图片和文字
		if (imagePath != null) {
			// decodeFile returns null when the file cannot be decoded, which leaves the image view
			// empty instead of failing.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			resultImage.setImageBitmap(bitmap);
		}
		if (title == null) {
			title = getIntent().getStringExtra("wuxing_title");
		}

		if (resultType == -1) {
			// With the extra absent the type defaults to 0, the first zwcs_result entry; any value
			// used must be below that array's length or the lookup below throws
			// ArrayIndexOutOfBoundsException.
			resultType = getIntent().getIntExtra("wuxint_type", 0);
		}
		if (title != null) {
			setTitle(title);
		}
		resultText.setText(ResourceUtils.getStringArray(R.array.zwcs_result)[resultType]);
		
		showDownloadDialog();
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}

	@Override
	public void initView() {
		requestTopView(true);
		requestAds(true);
		resultImage = (ImageView) findViewById(R.id.zwcs_result_iv);
		resultText = (TextView) findViewById(R.id.zwcs_result_tv);
		resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
		bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// imagePath is not saved because initData reads it from the intent again; these two keys
		// must match the ones read back in recoverAndBeforeInfalter.
		outState.putInt("wuXingType", resultType);
		outState.putString("title", title);
	}

	/**
	 * 重新测算，返回到拍照界面
	 */
	public void onZWCSResultRetry(View view) {
		Intent intent = new Intent(this, ZWTakePhotoActivity.class);
		intent.putExtra("wuxing_act_type", 0);// act的通用类型，如果重新测算，他是掌纹测算
		intent.putExtra("wuxing_title", getString(R.string.zhangwen_calravio));// 标题
		intent.putExtra("wuxint_type", resultType);// 类型，用于重新测算时，想这里传递值
		this.startActivity(intent);
		// Finishing keeps this result screen from staying under the new photo screen on the back
		// stack.
		this.finish();
	}

	/**
	 * 分享内容：与用户在测算完成生成的结果相关联
	 */
	public void onZWCSResultShare(View view) {
		ShareManager.init(this);
		ShareParams data = new ShareParams();
		data.imageResId = R.drawable.zhengwen_icon;
		data.title = getString(R.string.app_names);
		String share_text = null;
		// The chosen URL goes both into the share text and into data.url, so the two always point
		// to the same address.
		if (MyApplication.isGlobal) {
			share_text = getString(R.string.share_ksx_calravio_result, ResourceUtils.getStringArray(R.array.zwcs_result)[resultType], AppUrlUtils.getGlobalAppUrl(this));
			data.url = AppUrlUtils.getGlobalAppUrl(this);
		} else {
			share_text = getString(R.string.share_ksx_calravio_result, ResourceUtils.getStringArray(R.array.zwcs_result)[resultType], AppUrlUtils.getAppUrl(this));
			data.url = AppUrlUtils.getAppUrl(this);
		}
		data.text = share_text;
		ShareManager.getInstance().share(this, data, new ZWCSShareCallback(this));
	}

	@Override
	public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
		super.recoverAndBeforeInfalter(savedInstanceState);
		// The bundle is null on first creation, so the fields keep -1 and null and initData falls
		// back to the intent.
		if (savedInstanceState != null) {
			resultType = savedInstanceState.getInt("wuXingType");
			title = savedInstanceState.getString("title");
		}
	}
}
