/*
 * Shows one talisman group chosen by intent extras and drives its paid upgrade chain: request,
 * then kaiguang, then jiachi, then a same-type recommendation dialog. Taps on the bottom status
 * icon call startPay with the next pay type. When a payment succeeds, showFuDialog marks the
 * selected item, starts the layout animation and keeps the screen on until the matching finished
 * callback clears it. A new request instead sets pendingQing and waits for FuManager to reload the
 * groups, after which onFuGroupsLoaded swaps in fresh data and opens the box. The page also runs
 * chained signature dialogs and a function menu, sets a live wallpaper, and reports the paid state
 * when it exits.
 */
package oms.mmc.fu.core.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.FuResources;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.bean.TuiJian;
import oms.mmc.fu.core.module.bean.UserLabel;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.fu.core.module.order.PaymentParams$PayType;
import oms.mmc.fu.core.module.repository.FuCallback;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;
import oms.mmc.fu.core.ui.dialog.TimePickerDialog;
import oms.mmc.fu.core.helper.FuDescriptions;
import oms.mmc.fu.core.helper.FuHints;
import oms.mmc.fu.core.helper.FuLauncher;
import oms.mmc.fu.core.view.LingFuLayout;
import oms.mmc.fu.core.view.LingFuListener;
import oms.mmc.order.OrderContract;
import oms.mmc.util.ViewUtil;
import oms.mmc.widget.CustomDialog;

/**
 * 灵符信息
 * 
 */
public class FyLingFuActivity extends FyBasePayableActivity implements View.OnClickListener, FuCallback, LingFuListener {

	LingFuLayout layout = null;
	LingFu fu = null;
	LingFu selectedFu = null;// 选中的灵符
	/**
	 * Keeps the last chosen position and is not reset when the selection is cleared, so
	 * onItemSelected can tell whether any item was ever chosen.
	 */
	private int selectedIndex = -1;
	FuManager manager = null;

	// 灵符类型
	private int fuType = 0;
	/**
	 * Passed with fuType to FuDescriptions.findLingFu, both in onCreate and when groups reload
	 * after a request payment.
	 */
	private int fuSubType = 0;

	/**
	 * Comes from the "ext_flag" extra, and onCreate forces it to 1 for a free, already-requested
	 * talisman unless the caller passed -1.
	 */
	int flag = 0;

	/** 请灵符 */
	private boolean pendingQing = false;

	/** 封码界面底部需要更新的数据 */
	ImageView iconView = null;
	/**
	 * Receives the group's fuName in onCreate.
	 */
	TextView nameView = null; // 符名称

	/**
	 * Registered on OrderContract.CONTENT_URI in onResume and unregistered in onPause, so order
	 * changes are observed only while the page is in front.
	 */
	private ContentObserver contentObserver = null;

	Bitmap bitmap = null;

	/** 标识是否已支付成功 */
	boolean paid = false;

	/** 签名弹框 */
	CustomDialog labelDialog = null;

	/** 菜单 */
	private CustomDialog menuDialog = null;

	/** 推荐弹框 */
	private CustomDialog tuijianDialog = null;

	/**
	 * Created once in onCreate and handed to the prompt shown when all signature fields are empty.
	 */
	DialogInterface.OnClickListener negativeListener = null;

	private boolean showTip;

	/**
	 * The extras must be read before the lookup, because fuType and fuSubType pick which group fu
	 * holds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_fu);

		manager = FuManager.getInstance(this);
		manager.addCallback(this);

		// The default of 1 makes a missing extra map to lookup index 0 below.
		fuType = getIntent().getIntExtra("ext_data", 1);
		fuSubType = getIntent().getIntExtra("ext_data_1", 0);
		flag = getIntent().getIntExtra("ext_flag", 0);
		showTip = getIntent().getBooleanExtra("ext_data_9", false);

		// A value of 1 or 2 records the matching entry statistic, and any other value records
		// nothing.
		int fromTag = getIntent().getIntExtra("ext_tag", 0);
		if (fromTag == 1) {
			FuHints.trackEntryTag1(this);
		} else if (fromTag == 2) {
			FuHints.trackEntryTag2(this);
		}

		// fuType is 1-based and the lookup index is 0-based, so fuType 3 gives index 2, while 0 or
		// a negative value clamps to 0.
		int t = fuType > 0 ? fuType - 1 : 0;
		fu = FuDescriptions.findLingFu(manager.getFuGroups(), t, fuSubType);
		new StringBuilder("lingfu= ").append(fu).append("lingfu size: ").append(fu.list.size()).append(", lingfus=>>\n").append(fu.list);

		FrameLayout container = (FrameLayout) ViewUtil.findView(this, R.id.fy_fu_operation);
		layout = new LingFuLayout(this);
		layout.setAdapter(new LingFuLayoutListener(this));
		container.addView(layout);
		initLayout();

		nameView.setText(fu.fuName);

		// Only a free talisman that is already requested is promoted, and a caller-supplied -1 is
		// never overwritten.
		if (flag != -1 && fu.isFree() && fu.isQingfu()) {
			flag = 1;
		}

		negativeListener = new NegativeClickListener(this);
		// A Handler created here binds to the main thread's looper, so the observer's onChange
		// runs on the UI thread.
		contentObserver = new ContentObserverImpl(this, new Handler());

		// LayoutChangeListener runs after the layout has been measured and placed.
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutChangeListener(this));
	}

	/** 初始化布局 */
	private void initLayout() {
		layout.initViews();
		layout.setPageController(this);
		layout.setBottomVisibility(true, true);
	}

	/**
	 * Both buttons share one listener, which must tell them apart by the which argument. All texts
	 * are string resource ids.
	 */
	final AlertDialog createDialog(int title, int message, int okMessage, int cancelMessage, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(this).setMessage(message).setTitle(title).setNegativeButton(cancelMessage, listener).setPositiveButton(okMessage, listener).create();
	}

	/** 签名Dialog */
	void showLabelDialog(UserLabel label) {
		// submitLabel replaces labelDialog with a new dialog for label.next, so any earlier one is
		// dismissed first.
		if (labelDialog != null && labelDialog.isShowing()) {
			labelDialog.dismiss();
		}

		labelDialog = new CustomDialog(this, R.style.FyQianMingDialog);
		labelDialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, new LabelConfirmListener(this));
		labelDialog.setLayout(R.layout.fy_layout_fu_dialog_qianming);
		// The dialog cannot be cancelled, so the user must leave it through the buttons handled by
		// LabelConfirmListener.
		labelDialog.setCancelable(false);
		// Stores the label so submitLabel can read it back through getData.
		labelDialog.setData(label);

		View view = labelDialog.getContentView();
		TextView name = (TextView) ViewUtil.findView(view, R.id.fy_fu_qianming_label_name);
		TextView time = (TextView) ViewUtil.findView(view, R.id.fy_fu_qianming_label_time);
		TextView addr = (TextView) ViewUtil.findView(view, R.id.fy_fu_qianming_label_addr);

		EditText nameEdit = (EditText) ViewUtil.findView(view, R.id.fy_fu_qianming_edit_name);
		TextView timeEdit = (TextView) ViewUtil.findView(view, R.id.fy_fu_qianming_text_time);

		EditText addrEdit = (EditText) ViewUtil.findView(view, R.id.fy_fu_qianming_edit_addr);

		// An empty labelName hides both the name caption and its input, so that label collects
		// only a time and an address.
		if (!TextUtils.isEmpty(label.labelName)) {
			name.setText(label.labelName);
		} else {
			name.setVisibility(View.GONE);
			nameEdit.setVisibility(View.GONE);
		}
		time.setText(label.labelTime);
		addr.setText(label.labelAddr);

		// The inputs start blank on every showing, even if the label already holds values.
		nameEdit.setText("");
		timeEdit.setText("");
		addrEdit.setText("");

		// Tapping the time text opens the picker, and the chosen time reaches TimeSelectCallback
		// along with timeEdit.
		TimePickerDialog dialog = new TimePickerDialog(this, new TimeSelectCallback(this, timeEdit));
		timeEdit.setOnClickListener(new TimeClickListener(this, dialog));

		labelDialog.show();
	}

	/** 校验签名输入，保存到当前标签后显示下一个标签或确认框 */
	void submitLabel() {
		// Reads from the dialog currently held in labelDialog, so it must be called while that
		// dialog exists.
		View view = labelDialog.getContentView();
		EditText nameEdit = (EditText) ViewUtil.findView(view, R.id.fy_fu_qianming_edit_name);
		TextView timeText = (TextView) ViewUtil.findView(view, R.id.fy_fu_qianming_text_time);
		EditText addrEdit = (EditText) ViewUtil.findView(view, R.id.fy_fu_qianming_edit_addr);

		String name = nameEdit.getText().toString();
		String time = timeText.getText().toString();
		String addr = addrEdit.getText().toString();

		// If all three fields are empty, a prompt is shown. A name over 4 characters (for example
		// 5) or an address over 16 characters shows a toast instead. In every one of these cases
		// the dialog stays open.
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(time) && TextUtils.isEmpty(addr)) {
			createDialog(R.string.fy_fu_qianming_tips_1, R.string.fy_fu_qianming_notice_4, R.string.fy_fu_qianming_btn_later, R.string.fy_fu_qianming_btn_now, negativeListener).show();
		} else if (name.length() > 4) {
			Toast.makeText(this, R.string.fy_lingfu_qianming_notice_name, Toast.LENGTH_SHORT).show();
		} else if (addr.length() > 16) {
			Toast.makeText(this, R.string.fy_lingfu_qianming_notice_addr, Toast.LENGTH_SHORT).show();
		} else {
			// Accepted values are written into the UserLabel the dialog holds. If there is a next
			// label, its dialog follows; on the last label, SaveLabelListener handles the
			// confirmation.
			UserLabel label = (UserLabel) labelDialog.getData();
			label.name = name;
			label.time = time;
			label.addr = addr;
			if (label.next != null) {
				labelDialog.dismiss();
				showLabelDialog(label.next);
			} else {
				SaveLabelListener listener = new SaveLabelListener(this);
				createDialog(R.string.fy_base_tips, R.string.fy_fu_qianming_notice_3, R.string.fy_base_ok, R.string.fy_base_cancel, listener).show();
			}
		}
	}

	/**
	 * Set when a kaiguang or jiachi animation starts, and cleared by allowScreenOff in the
	 * matching finished callback.
	 */
	private void keepScreenOn() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void allowScreenOff() {
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onBackPressed() {
		// Back plays the close animation instead of finishing at once, as the top back image does.
		layout.playCloseAnimation(null);
	}

	@Override
	public void onClick(View v) {
		// Acts only while the layout accepts touch. With no selection it pays for QING. A
		// requested item without kaiguang pays for KAIGUANG. A kaiguang item without jiachi pays
		// for JIACHI. A jiachi item opens the recommendation dialog.
		if (v.getId() == R.id.fy_fu_operation_item_bottom_status_image) {
			// 请符、升级、加持
			if (layout.isTouchEnabled()) {
				if (selectedFu != null) {
					if (selectedFu.isQingfu() && !selectedFu.isKaiguang()) {
						// 开光
						startPay(PaymentParams$PayType.KAIGUANG);
					} else if (selectedFu.isKaiguang() && !selectedFu.isJiachi()) {
						startPay(PaymentParams$PayType.JIACHI);
					} else if (selectedFu.isJiachi()) {
						// 同类推荐
						TuiJian tuijian = FuDescriptions.getTuiJian(this, fuType);
						// The dialog is built once and reused, and its views are refilled on each
						// showing from the TuiJian for fuType.
						if (tuijianDialog == null) {
							tuijianDialog = new CustomDialog(this, R.style.OMSMMCDialog);
							tuijianDialog.setLayout(R.layout.fy_layout_fu_dialog_tuijian);
							tuijianDialog.setCanceledOnTouchOutside(true);
						}
						View v1 = tuijianDialog.getContentView();
						ViewUtil.bindClick(v1, R.id.fy_dialog_tuijian_cancel, this);
						View linkView = ViewUtil.bindClick(v1, R.id.fy_dialog_tuijian_link, this);
						// The link URL is carried on the view tag and read back in the
						// fy_dialog_tuijian_link branch.
						linkView.setTag(tuijian.link);

						TextView title = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_title);
						TextView subTitle = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_subtitle);
						TextView content = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_content);
						ImageView icon = (ImageView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_icon);

						// 动态布局
						View item1 = ViewUtil.findView(v1, R.id.fy_dialog_tuijian_item1);
						View item2 = ViewUtil.findView(v1, R.id.fy_dialog_tuijian_item2);

						TextView item1FunName = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_funame1);
						TextView item2FunName = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_funame2);

						TextView item1Desc = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_desc1);
						TextView item2Desc = (TextView) ViewUtil.findView(v1, R.id.fy_dialog_tuijian_desc2);

						title.setText(getString(R.string.fy_fu_tuijian_title, tuijian.title));
						subTitle.setText(tuijian.subTitle);
						content.setText(tuijian.content);
						icon.setImageResource(tuijian.icon);

						// The subtitle is hidden when neither recommended item exists.
						if (tuijian.item == null && tuijian.next == null) {
							subTitle.setVisibility(View.GONE);
						} else {
							subTitle.setVisibility(View.VISIBLE);
						}

						if (tuijian.item != null) {
							item1.setVisibility(View.VISIBLE);
							item1FunName.setText(tuijian.item.name);
							item1Desc.setText(tuijian.item.desc);
							// Each item's flag is stored as its button tag, and the qing1/qing2
							// branch decodes it with LingFu.getType and LingFu.getId.
							ViewUtil.bindClick(v1, R.id.fy_dialog_tuijian_qing1, this).setTag(tuijian.item.flag);
						} else {
							item1.setVisibility(View.GONE);
						}

						if (tuijian.next != null) {
							item2.setVisibility(View.VISIBLE);
							item2FunName.setText(tuijian.next.name);
							item2Desc.setText(tuijian.next.desc);
							ViewUtil.bindClick(v1, R.id.fy_dialog_tuijian_qing2, this).setTag(tuijian.next.flag);
						} else {
							item2.setVisibility(View.GONE);
						}

						tuijianDialog.show();

						// 统计数据
						FuHints.onEvent(this, "同类符咒推荐", "同类符咒推荐");
					}
				} else {
					startPay(PaymentParams$PayType.QING);
				}
			}

		} else if (v.getId() == R.id.fy_fu_item_top_image) {
			if (layout.isTouchEnabled()) {
				showLabelDialog(fu.userLabel);
			}
		} else if (v.getId() == R.id.fy_top_back_image) {
			layout.playCloseAnimation(null);
		} else if (v.getId() == R.id.fy_top_menu_image) {
			if (menuDialog == null) {
				menuDialog = new CustomDialog(this, R.style.FyGongXiaoDialog);
				menuDialog.setLayout(R.layout.fy_layout_fu_dialog_gongxiao);
				menuDialog.setCanceledOnTouchOutside(true);
			}
			// The type is 1-based, so for type 2 with id 0 the menu shows the first string of
			// GONGXIAO_ARRAYS[1].
			int type = fu.getType();
			String[] gongxiao = getResources().getStringArray(FuResources.GONGXIAO_ARRAYS[type - 1]);
			String message = gongxiao[fu.getId()];
			TextView msg = (TextView) ViewUtil.findView(menuDialog.getContentView(), R.id.fy_dialog_gongxiao_message);
			msg.setText(message);
			menuDialog.show();
		} else if (v.getId() == R.id.fy_dialog_tuijian_cancel) {
			tuijianDialog.dismiss();
		} else if (v.getId() == R.id.fy_dialog_tuijian_link) {
			tuijianDialog.dismiss();
			String url = (String) v.getTag();
			if (!TextUtils.isEmpty(url)) {
				WebBrowserActivity.startBrowser(this, url, null, null);
			}
			FuHints.onEvent(this, "在线测算", "在线测算");

			// 精品推荐点击量统计
			if (getString(R.string.fy_tuijian_link_jingpi).equals(url)) {
				FuHints.onEvent(this, "八字精批", "精品推荐中点击八字精批次数");
			} else if (getString(R.string.fy_tuijian_link_hehun).equals(url)) {
				FuHints.onEvent(this, "八字合婚", "精品推荐中点击八字合婚次数");
			} else if (getString(R.string.fy_tuijian_link_doushu).equals(url)) {
				FuHints.onEvent(this, "紫微斗数", "精品推荐中点击紫微斗数次数");
			}
		} else if (v.getId() == R.id.fy_dialog_tuijian_qing1 || v.getId() == R.id.fy_dialog_tuijian_qing2) {
			tuijianDialog.dismiss();
			if (v.getTag() != null) {
				int flag = (Integer) v.getTag();
				FuLauncher.startLingFu(this, LingFu.getType(flag), LingFu.getId(flag));
			}
		} else if (v.getId() == R.id.fy_fu_item_preoption) {
			// 设置动态墙纸
			int id = selectedFu.getFlags();
			String pId = selectedFu.getFuId();
			SharedPreferences sp = getSharedPreferences("wp_setting", Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putInt("wp_f_flag", id);
			edit.putString("wp_f_pid", pId);
			edit.commit();

			Intent changeWp = new Intent(Intent.ACTION_SET_WALLPAPER);
			// setAction replaces ACTION_SET_WALLPAPER, so the intent opens the live wallpaper
			// chooser.
			changeWp.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			startActivity(changeWp);
			Toast.makeText(this, getString(R.string.fy_wallpager_choice, getString(R.string.app_name)), Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public final void onQingfuFinished() {
		updateIcon();
		// DelayedRunnable runs 200 ms after the request animation ends.
		runDelayed(new DelayedRunnable(this), 200L);
	}

	@Override
	public final void onKaiguangFinished() {
		updateIcon();
		allowScreenOff();
	}

	/**
	 * 加持完成后取消屏幕常亮
	 */
	@Override
	public final void onJiachiFinished() {
		updateIcon();
		allowScreenOff();
	}

	/**
	 * 退出页面，通知上一页是否已支付
	 */
	@Override
	public final void onExit() {
		// After a payment, the manager reloads before the page leaves.
		if (paid) {
			manager.refresh();
		}

		boolean handled = false;
		ActivityManager activityManger = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested. If its base activity is MainActivity, result code 50
		// returns paid under "ext_flag"; otherwise the home screen is started. The page finishes
		// in both cases.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManger.getRunningTasks(1);
		if (runningTaskInfos != null) {
			String className = runningTaskInfos.get(0).baseActivity.getClassName();
			if (MainActivity.class.getName().equalsIgnoreCase(className)) {
				Intent intent = new Intent();
				intent.putExtra("ext_flag", paid);
				setResult(50, intent);
				handled = true;
			}
		}

		if (!handled) {
			FuLauncher.startHome(this);
		}

		finish();
	}

	@Override
	public final void onDisallowTouch(boolean disallow) {
		// The second argument is true only when touch is allowed.
		layout.setBottomVisibility(false, !disallow);
	}

	/**
	 * The most advanced state is checked first: jiachi shows the recommend icon, kaiguang the
	 * jiachi icon, and requested the kaiguang icon. A selected item with none of these leaves the
	 * icon unchanged.
	 */
	void updateIcon() {
		// 用户选中哪个符则显示哪个符的状态
		if (selectedFu != null) {
			int resId = 0;
			if (selectedFu.isJiachi()) {// 加持
				resId = R.drawable.fy_lingfu_tuijian;
			} else if (selectedFu.isKaiguang()) {// 开光
				resId = R.drawable.fy_lingfu_jia;
			} else if (selectedFu.isQingfu()) { // 请符
				resId = R.drawable.fy_lingfu_kai;
			}
			if (resId != 0) {
				iconView.setImageResource(resId);
			}
		} else {
			iconView.setImageResource(R.drawable.fy_lingfu_qing);
		}

	}

	/**
	 * t must be a decimal integer string, or Integer.valueOf throws NumberFormatException. QING
	 * waits for the group reload through pendingQing. KAIGUANG and JIACHI mark selectedFu at once,
	 * start the animation and keep the screen on.
	 */
	@Override
	protected final void showFuDialog(String t) {
		super.showFuDialog(t);
		paid = true;

		manager.refresh();

		PaymentParams$PayType type = PaymentParams$PayType.valueOf(Integer.valueOf(t));
		switch (type) {
		case QING:
			pendingQing = true;
			break;
		case KAIGUANG:
			selectedFu.setKaiguang();
			layout.startKaiguang();
			keepScreenOn();
			break;
		case JIACHI:
			selectedFu.setJiachi();
			layout.startJiachi();
			keepScreenOn();
			break;
		default:
			break;
		}

	}

	@Override
	protected final PaymentParams customizeParams(PaymentParams params) {

		// With no selection the order is for the group itself, so its clone is reset before
		// sending. A selected item's clone is sent as it stands.
		LingFu f2 = null;
		if (selectedFu == null) {
			f2 = fu.clone();
			f2.reset();
		} else {
			f2 = selectedFu.clone();
		}

		// 将现在的变成符信息传进去
		params.fu = f2;
		return params;
	}

	@Override
	public final void onFuGroupsLoaded(List<List<LingFuWrapper>> datas) {
		// Ignored unless a QING payment set the flag, which is cleared first so later reloads do
		// not reopen the box.
		if (pendingQing) {
			pendingQing = false;

			// Here the same zero guard as in onCreate maps fuType to the lookup index.
			fu = FuDescriptions.findLingFu(datas, fuType > 0 ? fuType - 1 : 0, fuSubType);
			layout.openBox();

			new StringBuilder("当前类型的已请灵符=>>\n").append(fu);
		}
	}

	@Override
	public final void onItemSelected(int index) {
		// -1 表示未选中任何灵符
		if (-1 == index) {
			selectedFu = null;
			layout.setBottomVisibility(-1 != selectedIndex, true);
		} else {
			selectedIndex = index;
			layout.setBottomVisibility(false, false);
			selectedFu = fu.list.get(selectedIndex);
		}

		updateIcon();
	}

	@Override
	protected void onPause() {
		// The observer and the manager callback are removed here and added again in onResume.
		getContentResolver().unregisterContentObserver(contentObserver);

		manager.removeCallback(this);
		layout.pauseFlow();
		super.onPause();
	}

	@Override
	protected void onResume() {
		getContentResolver().registerContentObserver(OrderContract.CONTENT_URI, true, contentObserver);

		manager.addCallback(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Recycling frees the pixel memory, and the null reset keeps the bitmap from being
		// recycled or used again.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}

}
