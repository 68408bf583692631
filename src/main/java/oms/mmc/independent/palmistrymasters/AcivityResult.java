/*
 * Shows a palm-reading result. onCreate either derives a master id from the four traced lines in
 * the intent, or reloads a saved record from the "jilu" preferences. It then fills the text views
 * from the matching MasterInfo and shows the hand bitmap. Saved records are stored under a key
 * plus suffixes such as "_bili" and "_xige"; saveRecord writes them and the history branch of
 * onCreate reads them back, so both must use the same suffixes. onClick builds share texts from
 * percentageText and personalityIndex, renders the result area to a file and passes it to
 * ShareUtils.
 */
package oms.mmc.independent.palmistrymasters;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.data.MasterRepository;
import oms.mmc.model.MasterCalculator;
import oms.mmc.model.MasterInfo;
import oms.mmc.text.LuckTextFormatter;
import oms.mmc.util.ImageUtils;
import oms.mmc.util.PathConfig;
import oms.mmc.util.ShareUtils;
import oms.mmc.view.TouchView;
import oms.mmc.widget.InputDialog;

public class AcivityResult extends BaseMMCActivity implements View.OnClickListener {

	/**
	 * Preference key for this result, taken from the file name that TouchView.buildFileName
	 * returns; saveRecord puts it in front of every stored value.
	 */
	private String recordKey;
	private String picturePath;
	private SharedPreferences prefs;
	/**
	 * Index into PathConfig.personalityNames and the number in the asset name "<index>.jpg";
	 * onClick resets values above 14 to 0 before using it.
	 */
	int personalityIndex;
	boolean isZiwei;
	String secondBazi;
	String firstBazi;
	String ziwei;
	/**
	 * Ratio text from MasterCalculator.formatRatio or from a saved record; onCreate and onClick
	 * cut it at fixed character offsets, so its layout must not change.
	 */
	private String percentageText;
	/**
	 * True when percentageText contains "100", which moves the split point in onCreate from offset
	 * 15 to 20.
	 */
	private boolean hasHundred;
	private Bitmap masterBitmap;
	private int masterId;
	private ImageView imgHand;
	private LinearLayout shareLinearLayout;
	private boolean isBaziMode;
	/**
	 * Key of the saved record when the screen is opened with a String "index" extra.
	 */
	private String recordIndex;
	/**
	 * Mirrors the "init" extra, which defaults to true: true saves the record in onCreate and
	 * makes the left button restart, false makes it return.
	 */
	private boolean initFlag = true;
	Handler handler = new MyHandler(this);
	private String masterName;
	private String description;
	private String loveFortune;
	private String careerFortune;
	private String luckFortune;
	private double percentage;
	Calendar calendar;
	ScrollView scrollView;
	LinearLayout contentLayout;
	String versionType;
	InputDialog inputHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		versionType = this.getString(R.string.sx_version);
		prefs = this.getSharedPreferences("jilu", MODE_PRIVATE);
		this.setContentView(R.layout.activity_reslut);

		shareLinearLayout = (LinearLayout) this.findViewById(R.id.sx_fenxiang1);
		// The same name is passed to saveBitmap in saveRecord. The key below ends at the first '.'
		// anywhere in the path, so /d/Masters/123.jpg gives 123, but a dot in a directory name
		// would cut it short.
		picturePath = TouchView.buildFileName();
		// the record key is the picture's file name without directory and extension
		recordKey = picturePath.substring(picturePath.lastIndexOf("/") + 1,
				picturePath.indexOf("."));
		imgHand = (ImageView) this.findViewById(R.id.image_hand);
		ImageView imgAiQing = (ImageView) this
				.findViewById(R.id.image_hand_aiqing);
		ImageView imgGongZuo = (ImageView) this
				.findViewById(R.id.image_hand_gongzuo);
		EditText editText = (EditText) this.findViewById(R.id.sx_et3);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		contentLayout = (LinearLayout) findViewById(R.id.fx_LinearLayout1);
		contentLayout.setBackgroundResource(R.drawable.sx_jiemian);

		InputListener listener = new InputListener(this, editText);
		inputHelper = new InputDialog(this, listener);

		editText.setOnClickListener(new InputClickListener(this));

		Button btnSubmit = (Button) this.findViewById(R.id.sx_btn_ok);
		TextView tvBazi1 = (TextView) this.findViewById(R.id.tv_bazi1);
		TextView tvBazi2 = (TextView) this.findViewById(R.id.tv_bazi2);
		ImageView ivBaziTB = (ImageView) this.findViewById(R.id.iv_bazitb);
		TextView tvBaziTiGong = (TextView) this
				.findViewById(R.id.tv_bazitigong);
		LinearLayout linearFenXiang = (LinearLayout) this
				.findViewById(R.id.linearfenxiang);
		LinearLayout linearButton = (LinearLayout) this
				.findViewById(R.id.linearButton);
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.radioGroup1);
		RadioButton radioButton1 = (RadioButton) this
				.findViewById(R.id.radiobutton1);
		LinearLayout linearLayout1 = (LinearLayout) this
				.findViewById(R.id.tv_linearLayout1);
		LinearLayout linearLayout2 = (LinearLayout) this
				.findViewById(R.id.tv_linearLayout2);
		LinearLayout linearLayout3 = (LinearLayout) this
				.findViewById(R.id.tv_linearLayout3);
		LinearLayout linearLayout4 = (LinearLayout) this
				.findViewById(R.id.tv_linearLayout4);
		LinearLayout linearLayout5 = (LinearLayout) this
				.findViewById(R.id.tv_linearLayout5);
		TextView tvZiWei = (TextView) this.findViewById(R.id.tv_ziwei);
		EditText et1 = (EditText) findViewById(R.id.sx_et1);

		Button button = (Button) findViewById(R.id.sx_download);

		radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this,
				radioButton1));

		// "isBazi" defaults to true, so only callers that pass false reach the saved-record
		// branch, which reads its values under the String "index" extra.
		isBaziMode = getIntent().getBooleanExtra("isBazi", true);
		if (!isBaziMode) {

			recordIndex = getIntent().getStringExtra("index");
			// The defaults stand for values that were never saved: "abc" for the two texts checked
			// below, an empty second text, isZiwei true and personality 0.
			firstBazi = prefs.getString(recordIndex + "_bazi1", "abc");
			secondBazi = prefs.getString(recordIndex + "_bazi2", "");
			isZiwei = prefs.getBoolean(recordIndex + "_baziwei", true);
			ziwei = prefs.getString(recordIndex + "_ziwei", "abc");
			personalityIndex = prefs.getInt(recordIndex + "_xige", 0);
			// "abc" marks a value that was never saved
			if (!ziwei.equals("abc") || !firstBazi.equals("abc")) {
				// When either saved text exists, the five input rows are hidden and the chart,
				// share row and button row are shown.
				ivBaziTB.setVisibility(View.VISIBLE);
				tvBaziTiGong.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);
				linearLayout1.setVisibility(View.GONE);
				linearLayout2.setVisibility(View.GONE);
				linearLayout3.setVisibility(View.GONE);
				linearLayout4.setVisibility(View.GONE);
				linearLayout5.setVisibility(View.GONE);

				linearFenXiang.setVisibility(View.VISIBLE);
				linearButton.setVisibility(View.VISIBLE);

				// A true flag shows the two saved texts with the bazi chart image and its
				// listeners; false shows the single ziwei text with its own image and listeners.
				if (isZiwei) {
					tvBazi1.setText(firstBazi);
					tvBazi2.setText(secondBazi);
					tvBazi1.setVisibility(View.VISIBLE);
					tvBazi2.setVisibility(View.VISIBLE);
					ivBaziTB.setBackgroundResource(R.drawable.sx_bazipaiban);
					tvBaziTiGong.setText(R.string.sx_bazitigong);
					tvBaziTiGong.setOnClickListener(new BaziExplainListener(
							this));
					button.setOnClickListener(new BaziDownloadListener(this));
				} else {
					tvZiWei.setText(ziwei);
					tvZiWei.setVisibility(View.VISIBLE);
					tvBazi1.setVisibility(View.GONE);
					tvBazi2.setVisibility(View.GONE);
					ivBaziTB.setBackgroundResource(R.drawable.sx_ziwei);
					tvBaziTiGong.setText(R.string.sx_ziweitigong);
					tvBaziTiGong.setOnClickListener(new ZiweiExplainListener(
							this));
					button.setOnClickListener(new ZiweiDownloadListener(this));
				}
			}
		}

		// The submit listener gets every view that the saved-record branch toggles, so it can show
		// the same panel after new input.
		btnSubmit.setOnClickListener(new SubmitListener(this, et1, ivBaziTB,
				tvBaziTiGong, button, tvZiWei, tvBazi1, tvBazi2,
				linearFenXiang, linearButton));

		Button btnweibo = (Button) this.findViewById(R.id.xl_weibo);
		Button btnWeiXin = (Button) this.findViewById(R.id.weixin);
		Button btnQZone = (Button) this.findViewById(R.id.kongjian);
		Button btnQQWeibo = (Button) this.findViewById(R.id.tx_weibo);
		Button btnPengyouquan = (Button) this.findViewById(R.id.pengyou);

		Button zwxl_weibo = (Button) this.findViewById(R.id.zwxl_weibo);
		Button zw_weixin = (Button) this.findViewById(R.id.zw_weixin);
		Button zw_kongjian = (Button) this.findViewById(R.id.zw_kongjian);
		Button zwtx_weibo = (Button) this.findViewById(R.id.zwtx_weibo);
		Button zw_pengyou = (Button) this.findViewById(R.id.zw_pengyou);
		// Both groups of five share buttons go to onClick, which tells them apart by view id.
		btnweibo.setOnClickListener(this);
		btnWeiXin.setOnClickListener(this);
		btnQZone.setOnClickListener(this);
		btnQQWeibo.setOnClickListener(this);
		btnPengyouquan.setOnClickListener(this);

		zwxl_weibo.setOnClickListener(this);
		zw_weixin.setOnClickListener(this);
		zw_kongjian.setOnClickListener(this);
		zwtx_weibo.setOnClickListener(this);
		zw_pengyou.setOnClickListener(this);

		LuckTextFormatter kaiyun = new LuckTextFormatter(AcivityResult.this);

		// The same "index" key holds an Integer list after a fresh analysis and a String in
		// history mode; a non-null list selects the fresh branch.
		ArrayList<Integer> masterIndex = getIntent().getIntegerArrayListExtra(
				"index");
		TextView tv1 = (TextView) this.findViewById(R.id.tv_bili);
		TextView tv2 = (TextView) this.findViewById(R.id.tv_bili2);
		percentage = getIntent().getDoubleExtra("bili", 0);
		if (masterIndex != null) {
			// a fresh analysis: derive the master from the selected lines
			String a1 = MasterCalculator.lineCode(masterIndex.get(1));
			String a2 = MasterCalculator.lineCode(masterIndex.get(2));
			String a3 = MasterCalculator.lineCode(masterIndex.get(3));
			masterId = MasterCalculator.findMasterId(a1, a2, a3);
			percentageText = MasterCalculator.formatRatio(percentage, this);
			// If loading fails, the trace is printed and masterBitmap stays null, so the three
			// image views below show nothing.
			try {
				masterBitmap = ImageUtils.loadBitmap(PathConfig.rootDir
						+ "/Masters/" + ImageUtils.currentImageName);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} else {
			// opened from history: read the saved record
			recordIndex = getIntent().getStringExtra("index");
			// History keys mirror saveRecord: the bare key gives the master id (0 if absent) and
			// "_bili" gives the ratio text (empty if absent).
			masterId = prefs.getInt(recordIndex, 0);
			percentageText = prefs.getString(recordIndex + "_bili", "");
			masterBitmap = BitmapFactory.decodeFile(PathConfig.rootDir
					+ "/Masters/HistoryMasters/" + recordIndex + ".jpg");
		}

		hasHundred = percentageText.contains("100");
		imgHand.setImageBitmap(masterBitmap);
		imgAiQing.setImageBitmap(masterBitmap);
		imgGongZuo.setImageBitmap(masterBitmap);

		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		TextView tv_gexing = (TextView) this.findViewById(R.id.tv_gexing);
		TextView tv_aiqing = (TextView) this.findViewById(R.id.tv_aiqing);
		TextView tv_gongzuo = (TextView) this.findViewById(R.id.tv_gongzuo);
		TextView tv_kaiyun = (TextView) this.findViewById(R.id.tv_kaiyun);

		tv_gexing.setMovementMethod(LinkMovementMethod.getInstance());
		tv_aiqing.setMovementMethod(LinkMovementMethod.getInstance());
		tv_gongzuo.setMovementMethod(LinkMovementMethod.getInstance());
		tv_kaiyun.setMovementMethod(LinkMovementMethod.getInstance());

		try {
			// Scans every master and copies the trimmed texts of the one whose id equals masterId;
			// if none matches, the fields stay null. An exception, such as a null text, is printed
			// and the rest of the scan is skipped.
			for (MasterInfo info : MasterRepository.loadMasters(this)) {
				if (info.getId().intValue() == masterId) {
					System.out.println(masterName + luckFortune + careerFortune);
					masterName = info.getName().trim();
					description = info.getDescription().trim();
					loveFortune = info.getLove().trim();
					careerFortune = info.getCareer().trim();
					luckFortune = info.getLuck().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The ratio is split over two views at a fixed offset, 20 characters when it contains
		// "100" and 15 otherwise; the text must be at least that long or substring throws.
		if (hasHundred == true) {
			String text1 = percentageText.substring(0, 20);
			String text2 = percentageText.substring(20);
			tv1.setText(text1);
			tv2.setText(text2);
		} else {
			String text1 = percentageText.substring(0, 15);
			String text2 = percentageText.substring(15);
			tv1.setText(text1);
			tv2.setText(text2);
		}

		tv_title.setText(masterName);
		tv_gexing.append(description);
		tv_aiqing.setText(loveFortune);
		tv_gongzuo.setText(careerFortune);

		// The luck text goes through LuckTextFormatter; LinkMovementMethod, set on these views
		// above, makes links in the texts respond to taps.
		tv_kaiyun.setText(kaiyun.format(luckFortune));
		initFlag = getIntent().getBooleanExtra("init", true);
		if (initFlag) {
			saveRecord();
		}
	}

	@Override
	protected final void setupTitle(TextView tv) {
		tv.setText("分析结果");
	}

	@Override
	protected final void setupLeftButton(Button bt) {
		// Reads the "init" extra directly instead of using the field: false, a history view,
		// returns; true restarts.
		initFlag = this.getIntent().getBooleanExtra("init", true);
		if (!initFlag) {
			bt.setOnClickListener(new ReturnClickListener(this));
		} else {
			bt.setOnClickListener(new RestartClickListener(this));
		}
	}

	@Override
	protected final void setupRightButton(Button bt) {
		bt.setVisibility(View.VISIBLE);
		bt.setOnClickListener(new ResultButtonListener(this));
	}

	@Override
	public void onClick(View v) {
		// Keeps the index used for personalityNames and the asset name at 0 whenever it exceeds
		// 14.
		if (personalityIndex > 14) {
			personalityIndex = 0;
		}
		// When sx_version is "gm", the alternate share URL is used in every message below.
		String versionUrl = PathConfig.shareUrl;
		if (versionType.equals("gm")) {
			versionUrl = PathConfig.shareUrlGm;
		}
		// Takes two characters at offsets 11–12 for a two-digit percentage; when the text contains
		// "100" it takes the three characters at 15–17, so both offsets depend on the formatRatio
		// layout.
		String percent = percentageText.substring(11, 13);
		if (percentageText.contains("100")) {
			percent = percentageText.substring(15, 18);
		}
		// The three ratio messages differ only in the mention added at the end; the three
		// personality messages below follow the same pattern.
		String weibo = this.getString(R.string.fenxiang1) + percent
				+ this.getString(R.string.fenxiang2) + versionUrl;

		String weibo1 = this.getString(R.string.fenxiang1) + percent
				+ this.getString(R.string.fenxiang2) + versionUrl
				+ "@ExampleStudio";

		String weibo2 = this.getString(R.string.fenxiang1) + percent
				+ this.getString(R.string.fenxiang2) + versionUrl
				+ "@ExampleApp";

		String qzone = this.getString(R.string.fenxiang1) + percent
				+ this.getString(R.string.fenxiang3);
		String ziweiContent = this.getString(R.string.xingge_fenxiang1)
				+ PathConfig.personalityNames[personalityIndex]
				+ this.getString(R.string.xingge_fenxiang2) + versionUrl;
		String ziweiContent1 = this.getString(R.string.xingge_fenxiang1)
				+ PathConfig.personalityNames[personalityIndex]
				+ this.getString(R.string.xingge_fenxiang2) + versionUrl
				+ "@ExampleStudio";
		String ziweiContent2 = this.getString(R.string.xingge_fenxiang1)
				+ PathConfig.personalityNames[personalityIndex]
				+ this.getString(R.string.xingge_fenxiang2) + versionUrl
				+ "@ExampleApp";

		// render the result area into an image to share
		shareLinearLayout.setBackgroundResource(R.drawable.sx_jiemian);
		// Captured with the background set just above and saved as fenxiang2.jpg under the app's
		// data directory; imgFile1 points at that file for all five result shares.
		Bitmap bmp = ImageUtils.captureView(this, shareLinearLayout);
		String dir = "/sdcard/Android/data/" + getPackageName();
		String f1 = "fenxiang2.jpg";
		ImageUtils.saveBitmap(bmp, "", dir, f1);
		String fileToShare = dir + "/" + f1;
		File imgFile1 = new File(fileToShare);

		AssetManager assetManager = this.getResources().getAssets();
		Bitmap bitmap = null;
		File imgFile2 = null;

		// The personality image comes from the asset "<personalityIndex>.jpg" and is saved as
		// zw_xingge.jpg; if opening it fails, imgFile2 is null and the personality shares get no
		// file.
		try {
			bitmap = BitmapFactory.decodeStream(assetManager.open(
					personalityIndex + ".jpg"));
			ImageUtils.saveBitmap(bitmap, "", dir, "zw_xingge.jpg");
			fileToShare = dir + "/zw_xingge.jpg";
			imgFile2 = new File(fileToShare);
		} catch (IOException e1) {
			e1.printStackTrace();
			imgFile2 = null;
		}

		// Each branch calls the matching ShareUtils method and logs an analytics event:
		// eventShareResult for the five result buttons and eventSharePersonality for the five zw_
		// buttons.
		if (v.getId() == R.id.xl_weibo) {
			ShareUtils.shareToSinaWeibo(this, masterName, weibo1, imgFile1);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventShareResult,
					PathConfig.labelSinaWeibo);
		} else if (v.getId() == R.id.weixin) {
			ShareUtils.shareToWeixin(this, masterName, weibo, imgFile1);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventShareResult,
					PathConfig.labelWeixin);
		} else if (v.getId() == R.id.kongjian) {
			ShareUtils.shareToQzone(this, qzone, imgFile1);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventShareResult,
					PathConfig.labelQzone);
		} else if (v.getId() == R.id.tx_weibo) {
			ShareUtils.shareToTencentWeibo(this, weibo2, imgFile1);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventShareResult,
					PathConfig.labelTencentWeibo);
		} else if (v.getId() == R.id.pengyou) {
			ShareUtils.shareToMoments(this, masterName, weibo, imgFile1);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventShareResult,
					PathConfig.labelMoments);
		} else if (v.getId() == R.id.zw_kongjian) {
			ShareUtils.shareToQzone(this, ziweiContent, imgFile2);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventSharePersonality,
					PathConfig.labelQzone);
		} else if (v.getId() == R.id.zw_pengyou) {
			ShareUtils.shareToMoments(this, masterName, ziweiContent, imgFile2);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventSharePersonality,
					PathConfig.labelMoments);
		} else if (v.getId() == R.id.zw_weixin) {
			ShareUtils.shareToWeixin(this, masterName, ziweiContent, imgFile2);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventSharePersonality,
					PathConfig.labelWeixin);
		} else if (v.getId() == R.id.zwtx_weibo) {
			ShareUtils.shareToTencentWeibo(this, ziweiContent1, imgFile2);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventSharePersonality,
					PathConfig.labelTencentWeibo);
		} else if (v.getId() == R.id.zwxl_weibo) {
			ShareUtils.shareToSinaWeibo(this, masterName, ziweiContent2, imgFile2);
			com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventSharePersonality,
					PathConfig.labelSinaWeibo);
		}
		// The background goes back to transparent after sharing, so it appears only in the
		// captured image.
		shareLinearLayout.setBackgroundResource(R.color.transprent);
	}

	/**
	 * Stores the result under recordKey with the suffixes that onCreate reads back, then saves the
	 * current master image through ImageUtils with historySubDir and picturePath, and logs
	 * eventSaveRecord. It is called from onCreate only when initFlag is true.
	 */
	public final void saveRecord() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(recordKey, masterId);
		editor.putString(recordKey + "_bili", percentageText);
		editor.putString(recordKey + "_bazi1", firstBazi);
		editor.putString(recordKey + "_bazi2", secondBazi);
		editor.putBoolean(recordKey + "_baziwei", isZiwei);
		editor.putString(recordKey + "_ziwei", ziwei);
		editor.putInt(recordKey + "_xige", personalityIndex);

		// commit writes synchronously, so the entries are stored before the image step runs.
		editor.commit();

		// A failed image load or save is printed; the preference entries written above remain.
		try {
			ImageUtils.saveBitmap(ImageUtils.loadBitmap(PathConfig.rootDir + "/Masters/" + ImageUtils.currentImageName), ImageUtils.historySubDir, PathConfig.rootDir, picturePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		com.umeng.analytics.MobclickAgent.onEvent(this, PathConfig.eventSaveRecord);

	}

}
