/*
 * Hosts a web page in a full-screen frame. The static starters pack a URL into WebIntentParams and
 * launch this activity, and onCreate checks those params and hands them to a WebBrowserFragment
 * through initEvent. Back presses, the refresh button and activity results go to that fragment,
 * but only while hasWebFragment holds. The title and payVersion fields are copied from the params
 * in onCreate; setupTitleView reads title, and getActivityClass reads payVersion to pick the
 * payment activity for the page.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvavan.pay.PayActivity;

import app.base.EmptyMarker;
import app.device.Logger;
import analytics.auto.track.agent.ClickTracker;
import app.ui2.BaseTitleActivity;
import app.ui2.WebBrowserFragment;
import app.util2.AppUtils;
import app.web.jsbridge.ActivityClassProvider;

import oms.mmc.R;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

public class WebBrowserActivity extends BaseTitleActivity implements ActivityClassProvider {
    public static final String TAG = MMCPayActivity.class.getSimpleName();
    public String title;
    public int payVersion;
    public WebBrowserFragment webFragment;

    @Override
    public Class<?> getActivityClass() {
        // Returns MMCPayActivity when payVersion is 1. Otherwise it returns PayActivity if
        // Class.forName finds it, or null after the failed lookup prints its trace.
        Class<?> cls = null;
        if (payVersion == 1) {
            return MMCPayActivity.class;
        }
        try {
            Class.forName("com.talvavan.pay.PayActivity");
            cls = PayActivity.class;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only when there is no
        // earlier page or no usable fragment.
        if (hasWebFragment() && webFragment.webView.canGoBack()) {
            webFragment.webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each missing input (the intent, the params, the URL) logs and finishes the activity
        // before any layout is set.
        if (intent == null) {
            Logger.error(TAG, "intent 必须不能为空");
            finish();
            return;
        }

        WebIntentParams params = intent.getParcelableExtra("com_velviria_web_intent_params");
        if (params == null) {
            Logger.error(TAG, "WebIntentParams 必须不能为空");
            finish();
            return;
        }

        if (TextUtils.isEmpty(params.mUrl)) {
            Logger.error(TAG, "Url不能为空");
            finish();
            return;
        }

        // Stored before the fragment is added, so setupTitleView and getActivityClass can read
        // them later.
        title = params.mTitle;
        payVersion = params.payVersion;
        setContentView(R.layout.com_velviria_frame_layout);
        // Both the top and bottom bars are hidden, each by its flag and by its view visibility.
        layoutHelper.showTopBar = false;
        layoutHelper.setViewVisible(layoutHelper.topBar, false);
        layoutHelper.showBottomBar = false;
        layoutHelper.setViewVisible(layoutHelper.bottomBar, false);

        initEvent(params);
    }

    /** Puts the page's web fragment into the frame; a subclass may place its own. */
    protected void initEvent(WebIntentParams params) {
        WebBrowserFragment fragment = new WebBrowserFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com_velviria_web_intent_params", params);
        fragment.setArguments(bundle);
        // Kept in webFragment so back presses, refresh and activity results can reach the page.
        webFragment = fragment;
        replaceFragment(R.id.com_velviria_frame_container, fragment);
    }

    /** Shows or hides the ad bar under the page. */
    protected void requestAds(boolean show) {
        layoutHelper.showAd = show;
        layoutHelper.setViewVisible(layoutHelper.adView, show);
    }

    /**
     * 打开浏览器并加载指定URL页面
     *
     * @param context 上下文
     * @param params  参数
     */
    public static void startBrowserWithParams(Context context, WebIntentParams params) {

        // An empty URL launches nothing; params must not be null, since mUrl is read at once.
        if (!TextUtils.isEmpty(params.mUrl)) {

            Intent intent = new Intent(context, WebBrowserActivity.class);

            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("com_velviria_web_intent_params", params);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.error("是否忘记在manifest里声明 <activity name=\"oms.mmc.app.WebBrowserActivity\" />", e);
                AppUtils.openUrl(context, params.mUrl);
            }
        }
    }

    /**
     * 打开浏览器并加载指定URL页面
     *
     * @param context 上下文
     * @param url     地址
     */
    public static void startBrowser(Context context, String url, String appSpell, String title) {
        // payVersion is not set here and keeps the value the new params object starts with.
        WebIntentParams params = new WebIntentParams();
        params.mUrl = url;
        params.mTitle = title;
        params.mAppSpell = appSpell;
        startBrowserWithParams(context, params);
    }

    @Override
    public void setupBackButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                finish();
            }
        });
    }

    @Override
    public void setupTitleView(TextView textView) {
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    @Override
    public void setupTopBar(MMCTopBarView topBarView) {
        // A topbarview_layout extra replaces the top bar layout; -1, the default when the extra is
        // absent, keeps the current one.
        int layout = getIntent().getIntExtra("topbarview_layout", -1);
        if (layout != -1) {
            topBarView.setLayout(layout);
        }
    }

    @Override
    public void setupRightButton(Button button) {
        button.setText(R.string.oms_mmc_web_refresh_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                if (hasWebFragment()) {
                    webFragment.webView.reload();
                }
            }
        });
        // The refresh listener stays wired, but the button starts hidden.
        button.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; without a usable fragment they are dropped here.
        if (hasWebFragment()) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean hasWebFragment() {
        // True only when a fragment has been set and it also implements EmptyMarker.
        return webFragment != null && webFragment instanceof EmptyMarker;
    }

}
