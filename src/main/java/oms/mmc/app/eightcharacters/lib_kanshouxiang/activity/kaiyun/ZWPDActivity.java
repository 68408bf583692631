/*
 * Lets the user fill two palm-photo slots and then open a pairing result. Tapping a slot records
 * its index and starts ZWCSActivity for a result, and the returned image is decoded into that
 * slot. Once both slots are filled, openZWPDResult either shows a rating dialog or opens
 * ZWPDResultActivity for a result, whose reply clears the slots or closes this screen. Rating
 * completion is kept in evaluated and the "key_haoping_time" preference, and is judged in onResume
 * from startTime.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.BitmapUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ToastUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog.DownloadDialogFragment;

/**
 * 掌纹配对：选择双方的图片
 * 
 */
public class ZWPDActivity extends KaiyunBaseActivity {

	private ImageView leftImage;
	private ImageView rightImage;
	/**
	 * -1 before any tap; the result handler puts the photo on the left only for 0, so any other
	 * value, including -1, fills the right slot.
	 */
	private int clickedIndex = -1;
	private boolean hasLeftImage = false;
	private boolean hasRightImage = false;

	private Bitmap bitmap;
	private DownloadDialogFragment haopingFragment;
	private RelativeLayout bannerLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_zwpd;
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initView() {
		requestTopView(true);
		setTitle(ResourceUtils.getString(R.string.zhangwen_peidui));
		leftImage = (ImageView) findViewById(R.id.zwpd_iv1);
		rightImage = (ImageView) findViewById(R.id.zwpd_iv2);
		bannerLayout = (RelativeLayout) findViewById(R.id.bannerParent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 第一次返回，是返回的图片
		if (requestCode == ResultCodes.REQUEST_TAKE_PHOTO && resultCode == ResultCodes.RESULT_PHOTO_TAKEN && data != null) {
			String imagePath = data.getStringExtra("image_path");
			if (imagePath != null) {
				bitmap = BitmapFactory.decodeFile(imagePath);
				// 如果是左手手掌
				if (clickedIndex == 0) {
					leftImage.setImageBitmap(bitmap);
					hasLeftImage = true;
				} else {
					hasRightImage = true;
					rightImage.setImageBitmap(bitmap);
				}

			}
		}
		// 返回的是查看完结果了，则返回，清空选中的图片
		if (requestCode == ResultCodes.ZWPD_RESULT) {
			if (resultCode == ResultCodes.ZWPD_RESULT) {
				leftImage.setImageBitmap(null);
				rightImage.setImageBitmap(null);
				hasLeftImage = false;
				hasRightImage = false;
			} else {
				finish();
			}
		}
	}

	/**
	 * 点击左右手，来拍照
	 */
	public void onClickZwpd(View view) {
		int id = view.getId();
		if (id == R.id.zwpd_tv1) {
			clickedIndex = 0;
		} else {
			clickedIndex = 1;
		}

		Intent intent = new Intent(this, ZWCSActivity.class);
		intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.zhangwen_peidui));// 标题
		intent.putExtra("wuxing_act_type", 1);
		intent.putExtra("is_show_dialog", false);
		startActivityForResult(intent, ResultCodes.REQUEST_TAKE_PHOTO);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapUtils.recycle(bitmap);// 回收图片
	}

	/**
	 * Package-visible timestamp in milliseconds; -1 means no rating visit is pending, and in this
	 * class it is only reset after onResume checks it.
	 */
	long startTime = -1L;
	private boolean evaluated = false;

	@Override
	protected void onResume() {
		super.onResume();
		// 算是以已经有好评了，之前已经点击了
		if (!evaluated && startTime != -1L) {
			long currentTime = System.currentTimeMillis();
			// 此时大于一个范围，表示已经评论完成
			if ((currentTime - startTime) / 1000 > 20) {
				ToastUtils.show(R.string.finshed_haoping);
				evaluated = true;
				PreferenceUtils.putBoolean("key_haoping_time", true);
			} else {
				ToastUtils.show(R.string.fail_haoping);
			}
			startTime = -1L;
		}
	}

	/**
	 * 点击开始配对查看结果。
	 * 
	 */
	public void openZWPDResult(View view) {
		if (hasRightImage && hasLeftImage) {

			if (!evaluated) {
				// The preference keeps the rating across launches, while evaluated covers the
				// current screen; either one skips the dialog.
				boolean aBoolean = PreferenceUtils.getBoolean("key_haoping_time", false);
				if (!aBoolean) {
					// Looking up the tag first reuses a dialog fragment the manager already holds
					// instead of adding a second one.
					haopingFragment = (DownloadDialogFragment) getSupportFragmentManager().findFragmentByTag("haoping");
					if (haopingFragment == null) {
						haopingFragment = DownloadDialogFragment.newInstance("type_evaluate", new ZWPDEvaluateListener(this));
					}
					haopingFragment.show(getSupportFragmentManager(), "haoping");
					// The result screen is not opened here; the user must tap again after rating.
					return;
				}
			}
			Intent intent = new Intent(this, ZWPDResultActivity.class);
			startActivityForResult(intent, ResultCodes.ZWPD_RESULT);
		} else {
			ToastUtils.show(R.string.zwpd_condition);
		}
	}
}
