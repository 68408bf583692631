/*
 * Personal-center screen: onStart refreshes the avatar and nickname from the login session and
 * finishes actions that were waiting for login, while initData attaches click handlers that open
 * web pages, the order list, customer service and the login or bind-phone flow. Two fields carry
 * state across the trip to the login page: loginPending records that login was opened from here,
 * and pendingQuestion holds the question-list URL to open once a session exists. Both are checked
 * in onStart, which runs again when the user returns, so the order is: set the field, leave for
 * login, come back, then act and clear the field. A panel shown only in debug builds opens a typed
 * URL.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.webapi.UrlConstants;
import app.webapi.WebLauncher;
import app.fortune.contract.ReportDetailView;
import app.fortune.presenter.ReportDetailPresenter;
import app.device.Logger;
import app.device.ThrottledClickListener;

import app.image.ImageHelper;

import kotlin.Pair;

import app.util2.AppUtils;

import app.util.AccountUtils;
import login.auth.LoginManager2;
import analytics.auto.track.agent.ClickTracker;

import java.util.HashMap;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;

public final class MyManagerActivity extends BaseActivity implements ReportDetailView {

    /**
     * Empty means nothing is waiting. The my-question handler sets it only when login is needed
     * first; it is cleared after the page opens or on the next tap.
     */
    public String pendingQuestion = "";
    /**
     * Stays true from the moment the login page is opened here until the next onStart, whether or
     * not login succeeded.
     */
    public boolean loginPending;

    @Override
    public void onStart() {
        super.onStart();

        // Session state and user info are read again on every start, so the header reflects logins
        // or logouts made on other screens.
        boolean isLogIn = LoginManager2.getMsgHandler().isSessionValid();
        TalvavanUserInFo userInfo = LoginManager2.getMsgHandler().userInfo;
        if (isLogIn && userInfo != null) {
            ImageHelper imageHelper = ImageHelper.SingletonHolder.INSTANCE;
            String avatar = userInfo.getAvatar();
            ImageView iconView = (ImageView) this.findCachedView(R.id.iv_icon);
            // Skip loading when the activity can no longer show the image
            if (!imageHelper.isContextInvalid(this)) {
                imageHelper.getImageLoader().loadUrlImageToRound(this, iconView, avatar, R.drawable.ksx_my_head);
            }
            TextView tv_name = (TextView) this.findCachedView(R.id.tv_name);
            tv_name.setText(userInfo.getNickName());

        } else {
            ((ImageView) this.findCachedView(R.id.iv_icon)).setImageResource(R.drawable.ksx_my_head);
            TextView tv_name = (TextView) this.findCachedView(R.id.tv_name);
            tv_name.setText(getString(R.string.ksx_no_login));
        }
        // The flag is cleared before success is checked, so a cancelled login logs nothing and is
        // not checked again on later starts.
        if (loginPending) {
            loginPending = false;
            if (isLogIn) {
                MobclickAgent.onEvent(MyManagerActivity.this, "ksx_v345_login_success", "登录成功人数个人中心-立即登录");
            }
        }
        // The session is checked again here rather than reusing isLogIn. The URL is cleared after
        // opening, so the page opens once per pending request.
        if (LoginManager2.getMsgHandler().isSessionValid() && pendingQuestion.length() > 0) {
            MobclickAgent.onEvent(MyManagerActivity.this, "ksx_v345_login_success", "登录成功人数个人中心-我的问题");
            WebLauncher.openWeb(WebLauncher.INSTANCE, MyManagerActivity.this, pendingQuestion, null, null, null, 28);
            pendingQuestion = "";
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReportDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_activity_my_manager;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        ((TextView) this.findCachedView(R.id.tv_web_go)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The click is sent to the tracker before acting; the URL is taken exactly as
                // typed in the debug field.
                ClickTracker.track(view);
                WebLauncher webLauncher = WebLauncher.INSTANCE;
                EditText et_web = (EditText) MyManagerActivity.this.findCachedView(R.id.et_web);
                WebLauncher.openWeb(webLauncher, MyManagerActivity.this, et_web.getText().toString(), null, null, null, 28);
            }
        });

        ((RelativeLayout) this.findCachedView(R.id.rl_login)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                MobclickAgent.onEvent(MyManagerActivity.this, "login", "");
                // A logged-in user goes to phone binding. Otherwise loginPending is set before
                // leaving, so onStart can log the success event on return.
                if (LoginManager2.getMsgHandler().isSessionValid()) {
                    LoginManager2.getMsgHandler().navigator.openBindPhone(MyManagerActivity.this, false);
                } else {
                    loginPending = true;
                    LoginManager2.getMsgHandler().navigator.openLoginMain(MyManagerActivity.this);
                }
            }
        });

        ((LinearLayout) this.findCachedView(R.id.ll_sx)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                MobclickAgent.onEvent(MyManagerActivity.this, "shouxiangolder", "");
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MyManagerActivity.this, OrderManagerActivity.class, new Pair[0]);
            }
        });

        ((LinearLayout) this.findCachedView(R.id.ll_dade)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                MobclickAgent.onEvent(MyManagerActivity.this, "mydade", "我的大德符咒");

                WebLauncher.openWeb(WebLauncher.INSTANCE, MyManagerActivity.this, UrlConstants.touchFuzhouUrl, null, null, null, 28);
            }
        });

        ((LinearLayout) this.findCachedView(R.id.ll_service)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                MobclickAgent.onEvent(MyManagerActivity.this, "kefu", "");
                TalvavanUserInFo userInfo = LoginManager2.getMsgHandler().userInfo;
                AccountUtils.startCustomerService(MyManagerActivity.this, userInfo);
            }
        });

        ((LinearLayout) this.findCachedView(R.id.ll_my_question)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Cleared on each tap, so a value left from an earlier tap is dropped before the
                // login check decides again.
                pendingQuestion = "";
                // When login is needed first, the page is opened again from onStart after logging in
                if (WebLauncher.INSTANCE.isLoginRequired(MyManagerActivity.this, UrlConstants.meQuestionsUrl, "个人中心-我的问题")) {
                    pendingQuestion = UrlConstants.meQuestionsUrl;
                } else {
                    WebLauncher.openWeb(WebLauncher.INSTANCE, MyManagerActivity.this, UrlConstants.meQuestionsUrl,
                            null, null, null, 28);
                }
            }
        });

        TextView tv_version = (TextView) this.findCachedView(R.id.tv_version);
        tv_version.setText("" + AppUtils.getVersionNameOrUnknown(this));

    }

    @Override
    public void initListeners() {
        this.setTitle(R.string.ksx_my_manager);

        // Decided once, when listeners are set up: the typed-URL panel is visible only when
        // Logger.isDebug is true.
        if (Logger.isDebug) {
            LinearLayout ll_debug_web = (LinearLayout) this.findCachedView(R.id.ll_debug_web);
            ll_debug_web.setVisibility(View.VISIBLE);
        } else {
            LinearLayout ll_debug_web = (LinearLayout) this.findCachedView(R.id.ll_debug_web);
            ll_debug_web.setVisibility(View.GONE);
        }

    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Created on the first lookup; keys are boxed resource ids.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for an id, or finds and stores it. A stored null still counts as a
     * miss and is searched for again.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object view = this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return (View) view;
    }
}
