/*
 * Splash screen that runs startup work and then hands off to MainActivityNew. onCreate initializes
 * the app, triggers both reminder receivers, refreshes chart data, starts background data
 * initialization if it is needed, and posts hideRunnable to run 3 seconds later. startMain
 * forwards the main_yuncheng_person_ids extra and finishes the splash.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import oms.mmc.app.BaseActionBarActivity;
import oms.mmc.app.delegate.AppInitializer;
import oms.mmc.fortunetelling.independent.ziwei.provider.DataStateHelper;
import oms.mmc.fortunetelling.independent.ziwei.util.ChartDataUpdater;

public class WelcomeActivity extends BaseActionBarActivity {
	private Handler handler = null;
	private Runnable hideRunnable = new HideSplashRunnable(this);

	// 启动主界面
	void startMain() {
		// If the splash is already finishing, nothing is started, so repeated calls open the main
		// screen at most once.
		if (!isFinishing()) {
			Intent intent = new Intent(this, MainActivityNew.class);
			intent.putExtra("main_yuncheng_person_ids", getIntent().getStringExtra("main_yuncheng_person_ids"));
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppInitializer.init(getApplication());

		ZiWeiRemindReceiver.triggerRemind(this.getApplicationContext());
		ZiWeiRemindReceiverUser.triggerRemind(this.getApplicationContext());

		handler = new Handler();
		handler
			.postDelayed(hideRunnable, 3000L);

		// 消息推送
		boolean setup = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("yuncheng_notify_setup", false);
		// Runs only on the first launch: it marks setup done and records the current time as
		// yuncheng_notify_first. Later launches keep that first time.
		if (!setup) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("yuncheng_notify_setup", true).commit();
			PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("yuncheng_notify_first", System.currentTimeMillis()).commit();
		}

		ChartDataUpdater.update(this.getApplicationContext());

		// 初始化数据（异步，不保证完成）
		DataStateHelper dataHelper = DataStateHelper.get(this);
		if (!dataHelper.isDataInitialized()) {
			// Initialization runs on a plain thread that nothing waits for, so the main screen may
			// open before the data is ready.
			new Thread(new DataInitTask(this, dataHelper)).start();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops it from firing after the activity is destroyed.
		handler.removeCallbacks(hideRunnable);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the splash cannot be dismissed before it hands off.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
		AppEventsLogger.activateApp(getApplication());
	}
}
