/*
 * Subclass of the library web browser activity, used for in-app pages. Every goBrowser overload
 * leads into the WebIntentParams version, which sends the params as an intent extra to this
 * activity. The overridden setup hooks then hide the right button and apply an optional top bar
 * layout and a non-empty title. initEvent hosts a WebFragment built from the same params.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.AppUtils;
import oms.mmc.util.DebugUtils;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.fragment.WebFragment;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * 通用web浏览器
 */
@TargetApi(7)
public class WebBrowserActivity extends oms.mmc.app.WebBrowserActivity {

	public static final String KEY_MAIN_TO_MENU_ID = "key_main_to_menu_id";

	public static final String KEY_WEB_TO_MAIN_ACT_ID = "key_web_to_main_act_id";
	public static final String KEY_WEB_TO_MAIN_ACT_DATA = "key_web_to_main_act_data";

	/**
	 * 启动浏览网页
	 * @param context
	 * @param url
	 * @deprecated 此方法已弃用，请使用{@link #goBrowser(Context, WebIntentParams)}
	 * */
	@Deprecated
	public static void goBrowser(Context context, String url) {
		goBrowser(context, url, "");
	}

	/**
	 * 启动浏览网页
	 * @param context
	 * @param url
	 * @param intent
	 * @deprecated 此方法已弃用，请使用{@link #goBrowser(Context, WebIntentParams)}
	 * */
	@Deprecated
	public static void goBrowser(Context context, String url, Intent intent) {
		goBrowser(context, url, null, null);
	}

	/**
	 * 启动浏览网页
	 * @param context
	 * @param url
	 */
	public static void goBrowser(Context context, String url, String handleJS) {
		goBrowser(context, url, handleJS, null);
	}

	/**
	 * 启动浏览网页
	 * @param context
	 * @param url
	 */
	public static void goBrowser(Context context, String url, String handleJS, String title) {
		WebIntentParams params = new WebIntentParams();
		params.setUrl(url);
		params.setTitle(title);
		// Any non-empty handleJS string, whatever its content, only sets the handleJs flag to
		// true; the text itself is not passed on.
		params.setHandleJs(!TextUtils.isEmpty(handleJS));
		WebBrowserActivity.goBrowser(context, params);
	}

	public static void goBrowser(Context context, WebIntentParams params) {
		// A null or empty URL makes this a no-op, and no activity starts.
		if (!TextUtils.isEmpty(params.getUrl())) {
			Intent intent = new Intent(context, WebBrowserActivity.class);
			// Starting an activity from a non-Activity context, such as the application context,
			// requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("com_velviria_web_intent_params", params);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				DebugUtils.logError("是否忘记在manifest里声明 <activity name=\"WebBrowserActivity\" />", e);
				AppUtils.openUrl(context, params.getUrl());
			}
		}
	}

	@Override
	public void setupTopBar(MMCTopBarView topBarView) {
		// -1 means no custom layout extra was given, so the default top bar stays.
		int layoutId = getIntent().getIntExtra("topbarview_layout", -1);
		if (layoutId != -1) {
			topBarView.setLayout(layoutId);
		}
	}

	@Override
	public void setupRightButton(Button rightBottomButton) {
		rightBottomButton.setVisibility(View.GONE);
	}

	@Override
	public void setupTitleView(TextView titleText) {
		// title is inherited from the base activity; when it is empty, the view keeps its existing
		// text.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isshowad = getIntent().getBooleanExtra("isshowad", false);
		// Ads are requested only when the isshowad extra is true; a missing extra counts as false.
		requestAds(isshowad);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initEvent(oms.mmc.web.WebIntentParams params) {
		webFragment = WebFragment.newInstance(params);
		replaceFragment(R.id.com_velviria_frame_container, webFragment);
	}
}
