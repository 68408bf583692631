/*
 * Runs a full-screen camera screen for photographing the left or right hand, with a first-run
 * guide, a tip dialog, a flash toggle and a shutter sound. initView finds the views, and initData
 * then builds the CameraPreview inside cameraContainer, so initView has to run first. takePhoto
 * hands a TakePictureCallback to the preview, and the readyToShoot flag blocks a second capture
 * until resetReadyToShoot sets it again. onPhotoSaved then either deletes the photo and returns
 * (act type 2) or opens AnalysispicActivity with the chosen hand; for act type 1 this screen waits
 * and forwards the analysis result to its own caller. onDestroy frees the player, the camera and
 * any pending handler work.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CameraPreview;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog.TipDialog;
import oms.mmc.widget.MMCTopBarView;

public class ZWTakePhotoActivity extends BaseKSXActivity
{
	/** 闪光灯开关 */
	private boolean flashOn = false;

	private FrameLayout guideLayout;
	private LinearLayout cameraContainer;
	private ImageView handView;
	private ImageView leftHandView;
	private ImageView rightHandView;

	/**
	 * Sets the three hand pictures and shows only the background of the chosen side: left true
	 * shows the left background and hides the right one.
	 */
	private void setHandImages (int leftRes, int rightRes, int handRes, boolean left) {
		leftHandView.setImageResource(leftRes);
		rightHandView.setImageResource(rightRes);
		handView.setImageResource(handRes);
		if (left) {
			findViewById(R.id.take_photo_left_iv_bg).setVisibility(View.VISIBLE);
			findViewById(R.id.take_photo_right_iv_bg).setVisibility(View.GONE);
		} else {
			findViewById(R.id.take_photo_left_iv_bg).setVisibility(View.GONE);
			findViewById(R.id.take_photo_right_iv_bg).setVisibility(View.VISIBLE);
		}
	}

	/** 照片保存后：仅拍照时删除照片并返回，否则打开分析界面 */
	static void onPhotoSaved(ZWTakePhotoActivity activity, String path) {
		// Act type 2 needs only the capture itself, so the file is deleted and resultPhotoTaken is
		// returned without any analysis.
		if (activity.actType == 2) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			activity.setResult(ResultCodes.resultPhotoTaken);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, AnalysispicActivity.class);
			intent.putExtra("image_path", path);
			intent.putExtra("wuxing_title", activity.title);
			intent.putExtra("wuxing_act_type", activity.actType);
			intent.putExtra("isleft", activity.isLeftHand);
			intent.putExtra("wuxint_type", activity.getIntent().getIntExtra("wuxint_type", 0));
			// Started for a result so onActivityResult can forward it. With act type 0 this screen
			// finishes at once and so never receives that result.
			activity.startActivityForResult(intent, ResultCodes.requestAnalysis);
			if (activity.actType == 0) {
				activity.finish();
			}
		}
	}

	/** 允许再次拍摄 */
	static boolean resetReadyToShoot(ZWTakePhotoActivity activity) {
		activity.readyToShoot = true;
		// Always returns true.
		return true;
	}

	/**
	 * Gates openLight: initData sets it true and takePhoto clears it, so the flash toggles only
	 * before the first shot.
	 */
	private boolean guideShown = false;

	@Override
	public void beforeInit() {
		super.beforeInit();
		// Keeps the screen full screen, always on and at a fixed orientation while the camera
		// runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_take_photo;
	}

	@Override
	public void initData() {
		guideShown = true;
		actType = getIntent().getIntExtra("wuxing_act_type", 0);
		// A title restored by recoverAndBeforeInfalter takes precedence over the intent extra, and
		// the string resource is the last fallback.
		if (title == null) {
			title = getIntent().getStringExtra("wuxing_title");
		}
		if (title == null) {
			title = ResourceUtils.getString(R.string.zhangwen_calravio);
		}
		setTitle(title);
		cameraPreview = new CameraPreview(this, CameraPreview.LayoutMode.FitToParent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// cameraContainer is found in initView, so that lookup must already have happened.
		cameraContainer.addView(cameraPreview, lp);
		//拍照声音
		shutterSound = MediaPlayer.create(this, R.raw.shoot_);

		setHandImages(R.drawable.sx_handleft_end, R.drawable.sx_handright, R.drawable.sx_hand_left1, true);

		// The tip dialog appears on every open until the "colse_tips" preference is true.
		if (!PreferenceUtils.getBoolean("colse_tips", false)) {
			TipDialog tipDialog = new TipDialog(this, R.style.MyDialog);
			tipDialog.show();
		}
	}

	@Override
	public void initView() {
		requestTopView(true);
		guideLayout = (FrameLayout) findViewById(R.id.take_photo_fy_guide);
		cameraContainer = (LinearLayout) findViewById(R.id.take_photo_camera_preview);
		handView = (ImageView) findViewById(R.id.take_photo_hand_view);
		leftHandView = (ImageView) findViewById(R.id.take_photo_left_iv);
		rightHandView = (ImageView) findViewById(R.id.take_photo_right_iv);
		// The guide opens automatically only on the first visit; the flag is cleared right away,
		// so later visits start with it hidden.
		boolean isFirst = PreferenceUtils.getBoolean("first_tak_photo", true);
		if (isFirst) {
			guideLayout.setVisibility(View.VISIBLE);
			PreferenceUtils.putBoolean("first_tak_photo", false);
		} else {
			guideLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When analysis returns OK, its data goes to this screen's caller as resultWithImage. Any
		// other result from analysis just closes this screen without setting a result.
		if (requestCode == ResultCodes.requestAnalysis && resultCode == ResultCodes.resultOk){
			setResult(ResultCodes.resultWithImage, data);
			finish();
		} else if (requestCode == ResultCodes.requestAnalysis) {
			finish();
		}
	}

	public void onClickGuide(View paramView) {
		if (guideLayout.getVisibility() == View.VISIBLE) {
			guideLayout.setVisibility(View.GONE);
		}
	}

	public void onClickLeftHand(View paramView) {
		isLeftHand = true;
		setHandImages(R.drawable.sx_handleft_end, R.drawable.sx_handright, R.drawable.sx_hand_left1, true);
	}

	public void onClickRightHand(View paramView) {
		isLeftHand = false;
		setHandImages(R.drawable.sx_handleft, R.drawable.sx_handright_end, R.drawable.sx_hand_right, false);
	}

	/** 相机预览对象 */
	CameraPreview cameraPreview;

	MediaPlayer shutterSound;

	//正在加载
	ProgressDialog progressDialog;

	String title;

	int actType;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shutterSound != null) {
			shutterSound.release();
		}

		if (cameraPreview != null) {
			cameraPreview.releaseCamera();
		}
		// Drops every pending message and callback so none of them runs against the destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("wuxing_title", title);
	}

	public void openLight(View view) {
		if (guideShown) {
			// flashOn alone tracks the flash state here; the preview is never asked for it.
			if (!flashOn) {
				cameraPreview.openLight();
				flashOn = true;
			} else {
				cameraPreview.turnOffFlash();
				flashOn = false;
			}
		}
	}

	@Override
	public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
		// Only a real restore calls the superclass and reads the saved title; a fresh start leaves
		// title null for initData to fill.
		if (savedInstanceState != null) {
			super.recoverAndBeforeInfalter(savedInstanceState);
			title = savedInstanceState.getString("wuxing_title");
		}
	}

	/**
	 * 准备拍摄，防止两次拍摄
	 */
	boolean readyToShoot = true;
	boolean isLeftHand = true;

	@Override
	protected void setupTopBarView(MMCTopBarView topBarView) {
		super.setupTopBarView(topBarView);
		// The top bar's back button goes to TopBarBackListener in place of the superclass setup.
		topBarView.getLeftButton().setOnClickListener(new TopBarBackListener(this));
	}

	/**
	 * 显示引导提示界面
	 */
	public void showGuideTip(View paramView) {
		if (guideLayout.getVisibility() == View.GONE) {
			guideLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Bound to this activity; all of its pending work is cleared in onDestroy.
	 */
	Handler handler = new TakePhotoHandler(this);

	/**
	 * 拍照
	 */
	public void takePhoto(View paramView) {
		System.gc();
		guideShown = false;
		// A second tap before resetReadyToShoot runs is ignored, so only one capture is in
		// progress at a time.
		if (readyToShoot) {
			readyToShoot = false;
			cameraPreview.takePicture(new TakePictureCallback(this));
		}
	}
}
