/*
 * Builds the user-center screen, whose rows open web pages, the order list, system messages,
 * customer service, and the login or profile editor. A click that first needs a login stores its
 * target in pendingUrl and pendingTitle, or sets pendingLoginSuccess. On each start, onStart
 * refreshes the avatar and name header, reports the analytics events and opens a stored page once
 * the user is logged in. Views are looked up through an id-keyed cache that onDestroyView empties.
 */
package app.usercenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.mvp.BaseFragment;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.device.ThrottledClickListener;
import app.fortune.presenter.AdvicePresenter;
import app.image.ImageHelper;
import app.util.AccountUtils;
import app.webapi.UrlConstants;
import app.webapi.WebLauncher;
import app.ui.MineView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import login.auth.LoginManager2;

import kotlin.Pair;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.OrderManagerActivity;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.SystemMessageActivity;

import java.util.HashMap;

public final class MineFragment extends BaseFragment implements MineView {
    /**
     * Page to open once the user is logged in; an empty string means nothing is pending. The
     * question and measurement rows set it, and onStart consumes and resets it.
     */
    public String pendingUrl = "";
    /**
     * Label appended to the login-success analytics event when the pending page is opened.
     */
    public String pendingTitle = "";

    @Override
    public BasePresenter createPresenter() {
        return new AdvicePresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_fragment_mine;
    }

    @Override
    public void initViews() {

    }

    /**
     * Every lookup here needs the fragment's view to exist, because _$_findCachedViewById returns
     * null without one and the chained setOnClickListener call would then throw.
     */
    @Override
    public void initData() {
        ((AppCompatImageView) _$_findCachedViewById(R.id.vUserInfoBg)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                MobclickAgent.onEvent(getContext(), "login", "登录保存资料");
                LoginManager2 handler = LoginManager2.getMsgHandler();
                // A logged-in user goes to the profile editor. Otherwise the flag is raised before
                // the login starts, so the next onStart can count a successful login.
                if (handler.isLoggedIn()) {
                    LoginManager2.getMsgHandler().loginActions.editUserInfo(getActivity(), false);
                } else {
                    pendingLoginSuccess = true;
                    LoginManager2.getMsgHandler().loginActions.loginingAndListener(getActivity());
                }
            }
        });

        ((LinearLayout) _$_findCachedViewById(R.id.ll_my_ask)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Cleared first so that a page left pending by an earlier click is not opened when
                // this click needs no login.
                pendingUrl = "";
                pendingTitle = "个人中心-我的提问";
                // when a login comes first, the page is kept and opened in onStart
                if (WebLauncher.INSTANCE.isLoginRequired(getContext(), UrlConstants.meQuestionsUrl, pendingTitle)) {
                    pendingUrl = UrlConstants.appqueryIndexUrl;
                } else {
                    WebLauncher.openWeb(WebLauncher.INSTANCE, getContext(), UrlConstants.appqueryIndexUrl, null, null, null, 28);
                }
            }
        });

        ((LinearLayout) _$_findCachedViewById(R.id.ll_sx)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                MobclickAgent.onEvent(getContext(), "shouxiangolder", "手相订单");
                // Skipped while the fragment is detached, since the activity start needs a host
                // activity.
                if (getActivity() != null) {
                    // An empty pair array starts the order screen with no extras.
                    Pair[] pairArr = new Pair[0];
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(getActivity(), OrderManagerActivity.class, pairArr);
                }
            }
        });

        ((LinearLayout) _$_findCachedViewById(R.id.ll_my_cs)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                pendingUrl = "";
                pendingTitle = "个人中心-我的测算";
                // when a login comes first, the page is kept and opened in onStart
                if (WebLauncher.INSTANCE.isLoginRequired(getContext(), UrlConstants.meQuestionsAltUrl, pendingTitle)) {
                    pendingUrl = UrlConstants.appqueryIndexNavUrl;
                } else {
                    WebLauncher.openWeb(WebLauncher.INSTANCE, getContext(), UrlConstants.appqueryIndexNavUrl, null, null, null, 28);
                }
            }
        });

        ((LinearLayout) _$_findCachedViewById(R.id.ll_service)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                MobclickAgent.onEvent(getContext(), "kefu", "客服");
                LoginManager2 handler = LoginManager2.getMsgHandler();
                // The user info is passed as read, so it is null whenever the login manager holds
                // none, such as before a login.
                TalvavanUserInFo userInfo = handler.userInfo;
                AccountUtils.openCustomerService(getActivity(), userInfo);
            }
        });

        ((LinearLayout) _$_findCachedViewById(R.id.ll_message)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
            }
        });
    }

    @Override
    public void initListeners() {
        // The base layout's shared top bar is hidden on this screen.
        LinearLayout topBarView = layoutHelper.topBar;
        topBarView.setVisibility(View.GONE);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        LoginManager2 msgHandler = LoginManager2.getMsgHandler();
        boolean isLogged = msgHandler.isLoggedIn();
        TalvavanUserInFo userInfo = msgHandler.userInfo;
        // The header shows the avatar and nickname only when logged in with user info present.
        // Otherwise it falls back to the default avatar and the not-logged-in text, so a logout is
        // reflected on the next start.
        if (isLogged && userInfo != null) {
            ImageHelper.SingletonHolder.INSTANCE.loadRoundImage(getActivity(), userInfo.getAvatar(), (AppCompatImageView) _$_findCachedViewById(R.id.vUserInfoAvatar), R.drawable.ksx_user_info_avatar_default);
            ((AppCompatTextView) _$_findCachedViewById(R.id.vUserInfoName)).setText(userInfo.getNickName());
        } else {
            ((AppCompatImageView) _$_findCachedViewById(R.id.vUserInfoAvatar)).setImageResource(R.drawable.ksx_user_info_avatar_default);
            ((AppCompatTextView) _$_findCachedViewById(R.id.vUserInfoName)).setText(getString(R.string.ksx_no_login));
        }

        // The flag is cleared whether or not the login succeeded. A cancelled login therefore logs
        // nothing, and a later start cannot log it late.
        if (pendingLoginSuccess) {
            pendingLoginSuccess = false;
            if (isLogged) {
                MobclickAgent.onEvent(getContext(), "ksx_v345_login_success", "登录成功人数个人中心-立即登录");
            }
        }

        LoginManager2 loginMsg = LoginManager2.getMsgHandler();
        // A pending page survives starts until a login exists. For example, the user taps "my
        // questions" while logged out, so pendingUrl becomes appqueryIndexUrl. If they cancel the
        // login nothing opens; on the first start after they log in, the event is logged and the
        // page opens once.
        if (loginMsg.isLoggedIn() && pendingUrl.length() > 0) {
            MobclickAgent.onEvent(getContext(), "ksx_v345_login_success", ("登录成功人数" + pendingTitle));
            WebLauncher.openWeb(WebLauncher.INSTANCE, getContext(), pendingUrl, null, null, null, 28);
            // Reset after opening so that later starts do not reopen the page.
            pendingUrl = "";
            pendingTitle = "";
        }
    }


    /**
     * Raised by the profile header click when it starts a login; read and cleared in onStart.
     */
    public boolean pendingLoginSuccess = false;

    /**
     * Maps a view id, boxed as an Integer, to the view found for it; created on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that views from the destroyed hierarchy are not returned after the view is
        // recreated.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it in the root view and caches it. Without a
     * root view it returns null and caches nothing. A null result from findViewById is stored, but
     * it reads back as a miss, so that id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
