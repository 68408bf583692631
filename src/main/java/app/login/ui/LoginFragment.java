/*
 * Drives the login screen in two modes, phone plus code and account plus password, plus five
 * third-party sign-ins. onViewCreated wires the title bar, tabs and buttons, then either locks the
 * screen to password mode or shows a blocking dialog while a cached GET fetches position data.
 * onConfirm validates the input and posts to the quick or password endpoint with signed headers.
 * onClick handles the password toggle, the forgot-password choice and each third-party
 * authorization, passing this fragment as callback. loginByThirdParty then turns the platform
 * number into a register_type and sends a signed GET. quickMode picks the layout and the request
 * shape, and refreshInputMode must run after each change to it.
 */
package app.login.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.view.LogintabLayout;
import com.umeng.analytics.MobclickAgent;

import app.config.ParameterManager;
import app.device.LocalIdProvider;
import login.ui.base.ToastUtil;
import app.login.register.FacebookLoginHelper;
import app.login.register.GoogleLoginHelper;
import app.login.register.LoginCallback;
import app.login.register.ThirdLoginHelper;
import app.login.register.ThirdLoginCallback;
import app.helper.RequestSigner;
import app.pay.order.PayApi;
import analytics.auto.track.agent.ClickTracker;
import app.util.AccountUtils;

/**
 * 登录页
 */
public class LoginFragment extends BaseLoginFragment implements ThirdLoginHelper.ThirdLoginCallback, LogintabLayout.WayChangeListener {

    public LogintabLayout loginTabLayout;
    public View passwordLayout;
    public EditText passwordEdit;
    public ImageView passwordToggle;
    public Button forgotButton;
    public FrameLayout otherLoginLine;
    public LinearLayout wechatButton;
    public LinearLayout qqButton;
    public LinearLayout weiboButton;
    public LinearLayout facebookButton;
    public LinearLayout googleButton;
    public ImageView appIcon;
    /**
     * True means phone-plus-code login, false means account-plus-password. Read by onConfirm and
     * refreshInputMode, and forced to true in onViewCreated before any mode check or network
     * response.
     */
    public boolean quickMode = false;
    /**
     * Created in onViewCreated. Its context field is assigned just before the WeChat, QQ, Facebook
     * and Google flows start.
     */
    public ThirdLoginHelper thirdPartyLogin;
    public CheckBox agreementCheck;
    /**
     * Label of the last third-party button tapped, set before authorization starts. Sent as the
     * analytics value once loginByThirdParty receives user info. Empty until a button is tapped.
     */
    public String loginWay = "";
    /**
     * Set from the login_hide_button parameter. When true the register text is blanked and the
     * forgot button and the tab layout are hidden.
     */
    public boolean hideLoginButton = false;

    /**
     * Every activity result goes to both the Facebook and Google helpers, so the result of
     * whichever sign-in was started reaches its helper. The Google helper is not given the result
     * code.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        FacebookLoginHelper.getInstance().onActivityResult(i, i2, intent);
        GoogleLoginHelper.getInstance().onActivityResult(i, intent);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.talvavan_login_frag, viewGroup, false);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public int getLoginType() {
        return 1;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The parameter defaults to "false", so only the exact string "true" turns hideLoginButton
        // on.
        if ("true".equals(ParameterManager.getInstance().getParameter(getActivity(), "login_hide_button", "false"))) {
            hideLoginButton = true;
        }
        // When hideLoginButton is set, the register text is empty, but the right title text still
        // gets its click listener.
        String registerText = hideLoginButton ? "" : getString(R.string.talvavan_login_login_regist_text);
        RegisterClickListener registerClickListener = new RegisterClickListener(this);
        String skipText = getString(R.string.talvavan_login_login_skip_text2);
        CloseClickListener closeClickListener = new CloseClickListener(this);
        titleBar.setMargins(8, 0, 8, 0);
        titleBar.rightText.setText(registerText);
        titleBar.rightText.setOnClickListener(registerClickListener);
        titleBar.leftText.setText(skipText);
        titleBar.leftText.setOnClickListener(closeClickListener);
        thirdPartyLogin = new ThirdLoginHelper();
        loginTitle.setText(R.string.talvavan_login_login_text);
        appIcon = view.findViewById(R.id.talvavan_login_app_icon_iv);
        loginTabLayout = view.findViewById(R.id.talvavan_login_tab);
        loginTabLayout.setWayChange(this);
        passwordLayout = view.findViewById(R.id.talvavan_login_password_layout);
        passwordEdit = view.findViewById(R.id.talvavan_login_password_et);
        passwordToggle = view.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle.setOnClickListener(this);
        forgotButton = view.findViewById(R.id.talvavan_login_forgot_btn);
        forgotButton.setOnClickListener(this);
        otherLoginLine = view.findViewById(R.id.talvavan_login_other_line);
        wechatButton = view.findViewById(R.id.talvavan_login_other_wx_btn);
        wechatButton.setOnClickListener(this);
        qqButton = view.findViewById(R.id.talvavan_login_other_qq_btn);
        qqButton.setOnClickListener(this);
        weiboButton = view.findViewById(R.id.talvavan_login_other_weibo_btn);
        weiboButton.setOnClickListener(this);
        facebookButton = view.findViewById(R.id.talvavan_login_other_facebook_btn);
        facebookButton.setOnClickListener(this);
        googleButton = view.findViewById(R.id.talvavan_login_other_google_btn);
        googleButton.setOnClickListener(this);
        // With no navigator every third-party button stays visible. If all five flags are false
        // the divider line is hidden too; otherwise each button with a false flag is hidden on its
        // own.
        if (this.navigator != null) {
            boolean wechatEnabled = this.navigator.isSupportThirdLogin(getActivity());
            boolean qqEnabled = this.navigator.isSupportThirdLogin(getActivity());
            boolean weiboEnabled = this.navigator.isSupportThirdLogin(getActivity());
            boolean facebookEnabled = this.navigator.isSupportThirdLogin(getActivity());
            boolean googleEnabled = this.navigator.isSupportThirdLogin(getActivity());
            if (!wechatEnabled && !qqEnabled && !weiboEnabled && !facebookEnabled && !googleEnabled) {
                otherLoginLine.setVisibility(View.GONE);
                wechatButton.setVisibility(View.GONE);
                qqButton.setVisibility(View.GONE);
                weiboButton.setVisibility(View.GONE);
                facebookButton.setVisibility(View.GONE);
                googleButton.setVisibility(View.GONE);
            }
            if (!wechatEnabled) {
                wechatButton.setVisibility(View.GONE);
            }
            if (!qqEnabled) {
                qqButton.setVisibility(View.GONE);
            }
            if (!weiboEnabled) {
                weiboButton.setVisibility(View.GONE);
            }
            if (!facebookEnabled) {
                facebookButton.setVisibility(View.GONE);
            }
            if (!googleEnabled) {
                googleButton.setVisibility(View.GONE);
            }
        }
        // Starts in quick mode. refreshInputMode must follow so the visible fields match the flag;
        // setQuickMode(false) below may switch it back when login is required.
        quickMode = true;
        loginTabLayout.setDirectLogin(true);
        refreshInputMode();
        PackageManager packageManager = getActivity().getPackageManager();
        // A null PackageManager hides the icon and skips every step in the else branch below,
        // including the agreement checkbox lookup.
        if (packageManager == null) {
            appIcon.setVisibility(View.GONE);
        } else {
            try {
                appIcon.setImageDrawable(packageManager.getApplicationIcon(getActivity().getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hideLoginButton) {
                forgotButton.setVisibility(View.GONE);
                loginTabLayout.setVisibility(View.GONE);
            }
            // When login is required the screen is locked to account-and-password mode, the tabs
            // are hidden and the current time is stored under "ES". Otherwise the position request
            // runs instead.
            if (navigator != null && navigator.isLoginRequired()) {
                setQuickMode(false);
                loginTabLayout.setVisibility(View.GONE);
                AccountUtils.saveTimestamp(getActivity(), "ES", System.currentTimeMillis());
            } else {
                // 请求网络获取位置信息
                ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("请稍等...");
                // The user cannot cancel the dialog. CountryCallback receives it along with this
                // fragment so the response handling can reach it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                getActivity();
                CountryCallback countryCallback = new CountryCallback(this, progressDialog);
                String url = "https://api.service.example/v3/position.json";
                GetRequest baseRequest = new GetRequest<>(url);
                // 设置缓存模式
                baseRequest.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
                // 设置缓存时间两小时，毫秒为单位
                baseRequest.cacheTime(2 * 60 * 60 * 1000L);
                // IF_NONE_CACHE_REQUEST answers from the cache when an entry exists and only
                // otherwise goes to the network. The cache time is 2 × 60 × 60 × 1000 = 7,200,000
                // ms.
                baseRequest.execute(countryCallback);
            }
            // This checkbox gates onConfirm and every third-party button. Each of the two privacy
            // texts gets its own click listener.
            agreementCheck = view.findViewById(R.id.talvavan_quick_checkbox);
            TextView service = view.findViewById(R.id.talvavan_quick_privacy_text1);
            TextView sa = view.findViewById(R.id.talvavan_quick_privacy_text2);
            service.setOnClickListener(new LoginTypeOneClickListener(this));
            sa.setOnClickListener(new LoginTypeTwoClickListener(this));
        }
        MobclickAgent.onEvent(getActivity(), "plug_enter_login");
    }

    /**
     * Changing the mode rebuilds the inputs, which clears the code or password field, and logs
     * which login button was chosen.
     */
    public void setQuickMode(boolean z) {
        quickMode = z;
        refreshInputMode();
        MobclickAgent.onEvent(getActivity(), "plug_login_btn", quickMode ? "点击快捷登录" : "点击账号登录");
    }

    /**
     * 执行登录
     */
    @Override
    public void onConfirm() {
        // The agreement must be checked before any field is read or validated.
        if (!agreementCheck.isChecked()) {
            Toast.makeText(getActivity(), "请同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
            return;
        }
        String pass, account;
        if (!quickMode) {
            // 普通模式，用户名+密码
            pass = RequestSigner.getText(passwordEdit);
            account = getAccountText();
            //检查 账号是否为邮箱
            if (account.contains("@") && account.contains(".")) {
                account = normalizeAccount();
            }

        } else {
            // 快捷模式，手机号+验证码
            pass = RequestSigner.getText(inputEdit);
            account = getAccountText();
        }
        FragmentActivity activity = getActivity();
        // Quick mode needs a phone number that is valid for the domestic or the foreign form.
        // Password mode only needs a non-empty account.
        boolean domesticPhone = isDomesticPhone();
        boolean quick = quickMode;
        if (quick) {
            if (!AccountUtils.checkPhone(activity, domesticPhone, account)) {
                return;
            }
        } else {
            ToastUtil toastUtil = ToastUtil.getInstance();
            if (TextUtils.isEmpty(account)) {
                toastUtil.showToastResId(activity, R.string.talvavan_login_hint_phone2);
                return;
            }
        }
        // quick tells checkCodeOrPassword whether pass is a verification code or a password. On
        // failure nothing is sent and no progress is shown.
        if (AccountUtils.checkCodeOrPassword(activity, quick, pass)) {
            loginFlow.showProgress(activity);
            if (quick) {
                loginFlow.trackLoginWay("phone");
            } else {
                loginFlow.trackLoginWay("username");
            }
            LoginCallback loginCallback = new LoginCallback(loginFlow, activity, quick);
            // The same path is used both to build the URL and to sign the headers, so the two stay
            // in step.
            String pathUrl = quick ? "/auth/user/quick" : "/auth/user/password";
            String url = PayApi.buildUrl(pathUrl);
            PostRequest postRequest = new PostRequest<>(url);
            RequestSigner.addSignHeaders(postRequest, PayApi.getApiHost(), pathUrl);
            if (quick) {
                // Quick login sends phone and code, and adds visitor_id and product_id only when
                // those local ids are non-empty. Password login sends only account and password.
                postRequest.params("phone", account);
                postRequest.params("code", pass);
                if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(activity))) {
                    postRequest.params("visitor_id", LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(activity));
                }
                if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(activity))) {
                    postRequest.params("product_id", LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(activity));
                }
            } else {
                postRequest.params("account", account);
                postRequest.params("password", pass);
            }
            // LoginCallback receives the flow, the activity and the mode, so it can handle the
            // response for the right login type.
            postRequest.execute(loginCallback);
        }

    }

    @Override
    public void onClick(View view) {
        // The click is tracked first, then the base class handles its shared views before the
        // branches below.
        ClickTracker.trackClick(view);
        super.onClick(view);
        if (view == passwordToggle) {
            // One flag drives the single password field here; showPassword belongs to the base
            // class.
            showPassword = !showPassword;
            updatePasswordVisibility();
        } else if (view.getId() == R.id.talvavan_login_forgot_btn) {
            hideKeyboard();
            // When login is required the reset screen opens directly. Otherwise a dialog lets the
            // user pick forget or reset.
            if (navigator != null && navigator.isLoginRequired()) {
                navigator.openResetPassword(getActivity());
            } else {
                // 给予选项，忘记密码，还是重置密码
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.talvavan_login_login_tip_title);
                String[] strArr = getResources().getStringArray(R.array.talvavan_forgot_pass_array);
                alertDialogBuilder.setItems(strArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ClickTracker.trackClick(dialogInterface, i);
                        // Item 0 opens forget-password and any other index opens reset-password.
                        // navigator is checked again because the tap happens after the dialog is
                        // shown.
                        if (i == 0) {
                            if (navigator != null) {
                                navigator.openForgetPassword(getActivity());
                            }
                        } else {
                            if (navigator != null) {
                                navigator.openResetPassword(getActivity());
                            }
                        }
                    }

                });
                //显示弹窗选项
                alertDialogBuilder.show();
            }
        } else if (view == wechatButton) {
            // Each third-party branch checks the agreement, records loginWay for analytics and
            // then starts authorization with this fragment as callback.
            if (!agreementCheck.isChecked()) {
                Toast.makeText(getActivity(), "请同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
                return;
            }
            loginWay = "微信";
            // WeChat, QQ and Weibo show progress before authorizing. Facebook and Google do not,
            // so for them the first progress shown is the one in loginByThirdParty.
            loginFlow.showProgress(getActivity());
            //微信授权
            thirdPartyLogin.context = getActivity();
            thirdPartyLogin.authorizePlatform(thirdPartyLogin.context, Wechat.NAME, this);

        } else if (view == qqButton) {
            if (!agreementCheck.isChecked()) {
                Toast.makeText(getActivity(), "请同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
                return;
            }
            loginWay = "QQ";
            loginFlow.showProgress(getActivity());
            //qq授权
            thirdPartyLogin.context = getActivity();
            thirdPartyLogin.authorizePlatform(thirdPartyLogin.context, QQ.NAME, this);

        } else if (view == weiboButton) {
            if (!agreementCheck.isChecked()) {
                Toast.makeText(getActivity(), "请同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
                return;
            }
            loginWay = "微博";
            loginFlow.showProgress(getActivity());
            //微博授权
            thirdPartyLogin.authorizeSinaWeibo(getActivity(), this);
        } else if (view == facebookButton) {
            if (!agreementCheck.isChecked()) {
                Toast.makeText(getActivity(), "请同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
                return;
            }
            loginWay = "fackBook";
            //Facebook授权
            FragmentActivity activity = getActivity();
            thirdPartyLogin.context = activity;
            // The callback is registered before login starts, so the result that onActivityResult
            // forwards has a receiver.
            FacebookLoginHelper.getInstance().registerCallback2(this);
            FacebookLoginHelper.getInstance().login(activity);
        } else if (view == googleButton) {
            if (!agreementCheck.isChecked()) {
                Toast.makeText(getActivity(), "请同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
                return;
            }
            loginWay = "google";
            //google授权
            FragmentActivity activity = getActivity();
            thirdPartyLogin.context = activity;
            // init binds this fragment as callback before login is called.
            GoogleLoginHelper.getInstance().init(activity, this);
            GoogleLoginHelper.getInstance().login(activity);
        }
    }

    /**
     * Switches visibility between the password layout and the quick code area, clears whichever
     * field becomes active, and reapplies password visibility. Input type 1 is the plain-text
     * class and 3 is the phone class in Android's InputType.
     */
    public void refreshInputMode() {
        if (!quickMode) {
            // 普通模式，用户名+密码
            accountField.setInputType(1);
            accountField.setHint(R.string.talvavan_login_hint_phone2);
            this.phoneHint.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            quickLoginArea.setVisibility(View.GONE);
            passwordEdit.setHint(R.string.talvavan_login_hint_password_1);
            passwordEdit.setText("");
            updatePasswordVisibility();
        } else {
            // 快捷模式，手机号+验证码
            accountField.setInputType(3);
            accountField.setHint(R.string.talvavan_login_hint_phone);
            // In quick mode the phone hint appears only when phoneHintEnabled is set.
            if (phoneHintEnabled) {
                this.phoneHint.setVisibility(View.VISIBLE);
            } else {
                this.phoneHint.setVisibility(View.GONE);
            }
            passwordLayout.setVisibility(View.GONE);
            quickLoginArea.setVisibility(View.VISIBLE);
            inputEdit.setHint(R.string.talvavan_login_hint_quick_number);
            inputEdit.setText("");
            updatePasswordVisibility();
        }
    }

    /**
     * Applies showPassword to the password field and its toggle icon together.
     */
    public void updatePasswordVisibility() {
        AccountUtils.setPasswordVisible(passwordEdit, passwordToggle, showPassword);
    }

    @Override
    public void loginByThirdParty(ThirdUserInFo thirdUserInfo) {
        // A null user info means authorization gave nothing back, so progress is dismissed and no
        // request is sent.
        if (thirdUserInfo == null) {
            loginFlow.dismissProgress();
            return;
        }
        MobclickAgent.onEvent(getActivity(), "plug_login_way", loginWay);
        MobclickAgent.onEvent(getActivity(), "plug_login_success");
        FragmentActivity activity = getActivity();
        loginFlow.showProgress(activity);
        // Platform numbers 1 to 5 map to wechat, qq, weibo, facebook and google. Any other number
        // records no way and adds no register_type, yet the request is still sent.
        if (thirdUserInfo.getPlatform() == 1) {
            loginFlow.trackLoginWay("wechat");
        } else if (thirdUserInfo.getPlatform() == 2) {
            loginFlow.trackLoginWay("qq");
        } else if (thirdUserInfo.getPlatform() == 3) {
            loginFlow.trackLoginWay("weibo");
        } else if (thirdUserInfo.getPlatform() == 4) {
            loginFlow.trackLoginWay("facebook");
        } else if (thirdUserInfo.getPlatform() == 5) {
            loginFlow.trackLoginWay("google");
        }
        ThirdLoginCallback thirdLoginCallback = new ThirdLoginCallback(loginFlow, activity, thirdUserInfo);

        String pathUrl = "/auth/user/third";
        String url = PayApi.buildUrl(pathUrl);
        GetRequest getRequest = new GetRequest(url);
        // Unlike onConfirm, the headers are built by buildHmacHeaders from the request method and
        // the same path that forms the URL.
        HttpHeaders headers = PayApi.buildHmacHeaders(PayApi.getApiHost(), getRequest.getMethod().toString(), pathUrl);
        getRequest.headers(headers);
        if (thirdUserInfo.getPlatform() == 2) {
            getRequest.params("register_type", "qq");
        } else if (thirdUserInfo.getPlatform() == 1) {
            getRequest.params("register_type", "wechat");
        } else if (thirdUserInfo.getPlatform() == 3) {
            // Platform 3 registers as "sina" even though it is tracked as "weibo".
            getRequest.params("register_type", "sina");
        } else if (thirdUserInfo.getPlatform() == 4) {
            getRequest.params("register_type", "facebook");
        } else if (thirdUserInfo.getPlatform() == 5) {
            getRequest.params("register_type", "google");
        }
        // open_id is always sent. visitor_id and product_id are added only when non-empty, as in
        // quick login.
        getRequest.params("open_id", thirdUserInfo.getOpenid());
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(activity))) {
            getRequest.params("visitor_id", LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(activity));
        }
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(activity))) {
            getRequest.params("product_id", LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(activity));
        }
        getRequest.execute(thirdLoginCallback);

    }
}
