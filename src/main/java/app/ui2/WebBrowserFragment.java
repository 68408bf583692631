/*
 * Hosts a WebView that loads a URL passed in the fragment arguments, exposes a JavaScript bridge
 * to the page, and routes activity results back to a payment callback or to a pending file-chooser
 * callback. onCreate validates the arguments and creates a PayCallbackImpl only when a product id
 * is present. onViewCreated builds the WebView, configures its settings and a composite user
 * agent, installs the page and chrome clients, wires the bridge and loads the URL.
 * onActivityResult then dispatches on request code: payment results go to payCallback, and the
 * file-choose and photo codes go to the chooser stored in helper.permissionRequester. The inner
 * clients share the progressBar, webView and reloadView fields to switch between loading, content
 * and error states.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.EmptyMarker;
import app.base3.ControllerListener;
import app.device.Logger;
import app.picker.CompatWebView;
import app.settings.Settings2;
import app.util2.AppUtils;
import app.web.jsbridge.ActivityClassProvider;
import app.web.jsbridge.FileChooserClient;
import app.web.jsbridge.ImageLongClickListener;
import app.web.jsbridge.JsBridge2;
import app.web.jsbridge.PayCallbackImpl;
import app.web.jsbridge.TouchPositionListener;
import app.web.jsbridge.UrlOverrideClient;
import app.web.jsbridge.WebViewConfigurator;
import app.web.jsbridge.WebViewHelper;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.WebIntentParams;

/**
 * @desc 加载网页并处理网页支付回调的界面
 */
public class WebBrowserFragment extends BaseFragment implements ControllerListener, EmptyMarker
{
    public static final String TAG = WebBrowserFragment.class
            .getSimpleName();

    /**
     * Created in onViewCreated around the WebView; its permissionRequester is set to the chrome
     * client so that onActivityResult can reach pending upload callbacks. It is null until the
     * view exists, which onActivityResult checks.
     */
    public WebViewConfigurator helper;
    public WebView webView;
    public ProgressBar progressBar;
    public View reloadView;
    /**
     * Set only in onCreate when the arguments carry a product id; while it is null,
     * onActivityResult skips payment handling entirely.
     */
    public PayCallbackImpl payCallback;
    public WebIntentParams params;
    /**
     * Created lazily at the end of onViewCreated; permission results that arrive before then are
     * ignored.
     */
    public WebViewHelper touchHandler;
    /**
     * Built lazily on the first SSL error when params.isgm is set, then reused for later errors.
     */
    public AlertDialog sslDialog;

    /**
     * Handles two independent cases in one pass. Any request code other than the chooser codes 132
     * and 1323 is treated as a payment result when payCallback exists. Each payment outcome uses
     * the four-argument OrderPayListener methods, which add orderId, when payCallback implements
     * that interface, and the three-argument methods otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (payCallback != null && requestCode != 132 && requestCode != 1323)
        {
            // No result intent means nothing came back from the payment screen, so this is
            // reported as a failure with every field null.
            if (data == null)
            {
                if (!(payCallback instanceof MMCPayController.OrderPayListener))
                {
                    payCallback.onPayFailure(null, null, null);
                }
                else
                {
                    ((MMCPayController.OrderPayListener) payCallback).onPayFailed(null, null, null, null);
                }
            }
            else
            {
                // The outcome data is read from a parcelable extra; if it is absent, the else
                // branch below reports a failure with null fields.
                PayIntentParams payParams = data.getParcelableExtra("com_velviria_pay_intent_params");
                // With payParams present, a result code outside 1001, 1002 and 1003, such as
                // Activity.RESULT_CANCELED, matches none of the branches, and no callback fires.
                if (payParams != null)
                {
                    // 1001：支付成功，1002：支付失败，1003：取消支付
                    if (resultCode == 1001)
                    {
                        if (payCallback instanceof MMCPayController.OrderPayListener)
                        {
                            ((MMCPayController.OrderPayListener) payCallback)
                                    .onPaySuccess(payParams.orderId, payParams.productid, payParams.serverid,
                                            payParams.serviceContent);
                        }
                        else
                        {
                            payCallback.onPaySuccess(payParams.productid, payParams.serverid, payParams.serviceContent);
                        }
                    }
                    else if (resultCode == 1002)
                    {
                        if (payCallback instanceof MMCPayController.OrderPayListener)
                        {
                            ((MMCPayController.OrderPayListener) payCallback)
                                    .onPayFailed(payParams.orderId, payParams.productid, payParams.serverid,
                                            payParams.serviceContent);
                        }
                        else
                        {
                            payCallback.onPayFailure(payParams.productid, payParams.serverid, payParams.serviceContent);
                        }
                    }
                    else if (resultCode == 1003)
                    {
                        if (payCallback instanceof MMCPayController.OrderPayListener)
                        {
                            ((MMCPayController.OrderPayListener) payCallback)
                                    .onPayCancel(payParams.orderId, payParams.productid, payParams.serverid,
                                            payParams.serviceContent);
                        }
                        else
                        {
                            payCallback.onPayCancel(payParams.productid, payParams.serverid, payParams.serviceContent);
                        }
                    }
                }
                else
                {
                    Logger.warn("a", "支付界面返回的数据为空,resultCode=" + resultCode);
                    if (!(payCallback instanceof MMCPayController.OrderPayListener))
                    {
                        payCallback.onPayFailure(null, null, null);
                    }
                    else
                    {
                        ((MMCPayController.OrderPayListener) payCallback).onPayFailed(null, null, null, null);
                    }
                }
            }
        }

        // The request-code exclusions above keep chooser codes out of the payment block, so only
        // this block handles them.
        if (helper != null)
        {
            FileChooserClient chooser = helper.permissionRequester;
            // 132：选择文件，1323：拍照
            if (chooser != null && (requestCode == 132 || requestCode == 1323)
                    && (chooser.uriCallback != null || chooser.uriArrayCallback != null))
            {
                // The single-Uri result for the one-file callback is the intent data only on
                // RESULT_OK; a cancellation or a missing intent yields null.
                Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                // The array callback is used whenever it is set; the single-Uri callback is served
                // only when it is absent.
                if (chooser.uriArrayCallback != null)
                {
                    Uri[] results;
                    if (resultCode == Activity.RESULT_OK && requestCode == 132)
                    {
                        if (data != null)
                        {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            // Multiple picks arrive as ClipData, whose Uris are copied item by
                            // item into the array.
                            if (clipData != null)
                            {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++)
                                {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                            else
                            {
                                results = null;
                            }
                            // When the intent also carries a data string, a one-element array
                            // built from it replaces any ClipData array. For example, a result
                            // holding both ClipData and a data string delivers just the
                            // data-string Uri.
                            if (dataString != null)
                            {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                        else
                        {
                            results = null;
                        }
                    }
                    else if (resultCode == Activity.RESULT_OK && requestCode == 1323)
                    {
                        // For the photo code, the Uri stored on the chooser as cameraImageUri is
                        // returned rather than anything read from the intent.
                        results = new Uri[]{chooser.cameraImageUri};
                    }
                    else
                    {
                        // Any non-OK result delivers null, so the pending request ends with no
                        // file.
                        chooser.uriArrayCallback.onReceiveValue(null);
                        results = null;
                    }
                    if (results != null)
                    {
                        chooser.uriArrayCallback.onReceiveValue(results);
                    }
                    // Cleared after every outcome, so a later result cannot reach a callback that
                    // has already been answered.
                    chooser.uriArrayCallback = null;
                }
                else
                {
                    ValueCallback<Uri> uploadMessage = chooser.uriCallback;
                    if (uploadMessage != null)
                    {
                        uploadMessage.onReceiveValue(result);
                        chooser.uriCallback = null;
                    }
                }
            }
        }
    }

    /**
     * A missing argument bundle, a missing parcelable or an empty URL each logs, finishes the host
     * activity and returns early, leaving payCallback null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null)
        {
            Logger.log(TAG, "getArguments 参数不能为空");
            getActivity().finish();
            return;
        }

        params = args.<WebIntentParams>getParcelable("com_velviria_web_intent_params");
        if (params == null)
        {
            Logger.log(TAG, "WebIntentParams 必须不能为空");
            getActivity().finish();
            return;
        }

        if (TextUtils.isEmpty(params.mUrl))
        {
            Logger.log(TAG, "Url不能为空");
            getActivity().finish();
            return;
        }

        // A payment callback is created only when the page is opened for a product; it reports
        // back to this fragment, as the ControllerListener, through its callback field.
        if (params != null && !TextUtils.isEmpty(params.mProductId))
        {
            payCallback = new PayCallbackImpl();
            payCallback.callback = this;
        }
    }

    /**
     * Forwards permission results to the requester held by touchHandler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (touchHandler != null)
        {
            touchHandler.permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The WebView is created in code and added at index 0 of the container, so any existing
     * children of the container draw above it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) findView(R.id.web_progressbar);
        reloadView = findView(R.id.web_reload_layout);
        FrameLayout containerView = (FrameLayout) findView(R.id.web_container);

        webView = new CompatWebView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.addView(webView, 0, layoutParams);


        // The reload layout starts hidden; the page client shows it only after a load error.
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(new ReloadClickListener(this));

        helper = new WebViewConfigurator(webView);
        WebSettings settings = helper.settings;
        settings.setSaveFormData(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setBuiltInZoomControls(true);
        // 无网络时优先使用缓存
        if (AppUtils.isNetworkAvailable(helper.context, false))
        {
            // The cache mode is chosen once here, so a connection that appears or drops afterwards
            // does not change it.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        else
        {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Mixed-content mode only exists from Lollipop onward, hence the version guard.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 拼接自定义的UserAgent
        String payVersion = params.mOnlinePayVersion;
        // The pay version goes into the user agent only when a product id is present. For example,
        // with an empty product id the {p/...} tag is dropped even if mOnlinePayVersion is set.
        if (TextUtils.isEmpty(params.mProductId))
        {
            payVersion = null;
        }
        String versionName = AppUtils.getVersionName(getActivity());
        boolean isgm = params.isgm;
        String area = isgm ? "gm" : "cn";
        int languageType = AppUtils.getLanguageType(getActivity());
        // The lang tag is always 1 when isgm is set; otherwise it is 0 when getLanguageType
        // returns 0 and 1 for any other value.
        String lang = "1";
        if (!isgm)
        {
            lang = languageType == 0 ? "0" : "1";
        }
        // The app agent is a fixed prefix, the app spell, area/version, and then the tags. For
        // example, spell abc, version 2.1, cn, pay version 3 and language type 0 give "abc cn/2.1
        // {p/3}{lang/0}{zxcs_method/100}" after the prefix. {nw/100} is inserted before the last
        // tag whenever nwVersion is non-empty; its actual value is never used.
        StringBuilder builder = new StringBuilder("examplecorp ");
        builder.append(params.mAppSpell).append(" ").append(area).append("/");
        builder.append(versionName);
        if (!TextUtils.isEmpty(payVersion))
        {
            builder.append(" {p/").append(payVersion).append("}");
            builder.append("{lang/");
        }
        else
        {
            builder.append(" {lang/");
        }
        builder.append(lang);
        builder.append("}");
        if (!TextUtils.isEmpty(params.nwVersion))
        {
            builder.append("{nw/100}");
        }
        String appUserAgent = builder.append("{zxcs_method/100}").toString();
        String userAgent = helper.settings.getUserAgentString();
        // The app tokens are appended to the WebView's default agent rather than replacing it,
        // separated by a single space.
        helper.settings.setUserAgentString(userAgent + " " + appUserAgent);
        if (Logger.DEBUG)
        {
            Logger.log("o", "UA------------------>" + helper.settings.getUserAgentString());
        }

        // The page client and the chrome client are inner classes that toggle this fragment's
        // progressBar, webView and reloadView directly.
        WebPageClient client = new WebPageClient(getActivity());
        helper.webView.setWebViewClient(client);

        ChromeCallback callback = new ChromeCallback();
        WebChromeClient2 chromeClient = new WebChromeClient2(getActivity(), callback);
        // Storing the chrome client on helper is what lets onActivityResult find its pending
        // upload callbacks.
        helper.permissionRequester = chromeClient;
        helper.webView.setWebChromeClient(chromeClient);

        // The host activity must implement ActivityClassProvider, and its getActivityClass result
        // is handed to the bridge as payClass. This check runs after the clients are installed, so
        // a wrong host throws partway through setup.
        if (!(getActivity() instanceof ActivityClassProvider))
        {
            throw new IllegalArgumentException("当前Fragment对应的Activity必须实现IGetPayActivity接口");
        }

        ActivityClassProvider provider = (ActivityClassProvider) getActivity();
        Class<?> payClass = provider.getActivityClass();

        // A bridge held by the Settings2 singleton is reused, and its activity, payClass, webView
        // and intentParams are overwritten with this fragment's values each time a view is
        // created.
        Settings2 instance = Settings2.SettingsHolder.instance;
        JsBridge2 jsBridge = instance.listener;

        if (jsBridge == null)
        {
            jsBridge = new JsBridge2(getActivity(), payClass, webView, this.params);
        }
        else
        {
            jsBridge.activity = getActivity();
            jsBridge.payClass = payClass;
            jsBridge.webView = webView;
            jsBridge.intentParams = this.params;
        }

        // The same bridge backs both JavaScript objects, which are exposed to the page under two
        // names.
        MMCJsCallJava mmcJsCallJava = new MMCJsCallJava(jsBridge);
        helper.webView.addJavascriptInterface(mmcJsCallJava, "lingjiWebApp");

        MMCJsCallJavaV2 v2 = new MMCJsCallJavaV2(jsBridge);
        helper.webView.addJavascriptInterface(v2, "MMCWKEventClient");

        String url = params.mUrl;

        String mChannel = params.mChannel;

        // The channel is appended with & or ? depending on whether a query already exists. For
        // example, p?x=1 with channel c becomes p?x=1&channel=c, and p becomes p?channel=c. The
        // check is a plain substring test, so "channel" appearing anywhere in the URL prevents the
        // append.
        if (!TextUtils.isEmpty(mChannel))
        {
            if (!url.contains("channel"))
            {
                // 链接中没有channel参数时追加
                if (url.contains("?"))
                {
                    url += "&";
                }
                else
                {
                    url += "?";
                }

                url += "channel=";
                url += mChannel;
            }
        }

        if (Logger.DEBUG)
        {
            Logger.log(TAG, "WebView 加载的链接：" + url);
        }

        webView.loadUrl(url);

        // Created only if absent, so the first handler is kept for the life of the fragment; the
        // touch and long-click listeners are given the handler, not the fragment.
        if (touchHandler == null)
        {
            touchHandler = new WebViewHelper(getActivity(), webView);
        }

        touchHandler.webView.setOnTouchListener(new TouchPositionListener(touchHandler));
        touchHandler.webView.setOnLongClickListener(new ImageLongClickListener(touchHandler));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; onViewCreated adds the WebView to this layout in code.
        return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, null);
    }

    /**
     * The WebView is hidden and its children removed before super.onDestroy, and destroyed after
     * it. Any throwable from destroy is swallowed so teardown finishes, and then the field is
     * nulled.
     */
    @Override
    public void onDestroy()
    {
        if (webView != null)
        {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }

        super.onDestroy();

        if (webView != null)
        {
            try
            {
                webView.destroy();
            }
            catch (Throwable throwable)
            {

            }

            if (webView != null)
            {

                webView = null;
            }
        }
    }


    /**
     * Passed to the chrome client as its result handler; it only carries a reference back to the
     * enclosing fragment.
     */
    public class ChromeCallback implements FileChooserClient.ChooserResultHandler
    {
        public final WebBrowserFragment fragment = WebBrowserFragment.this;
    }

    /**
     * hasError is reset at each page start and set by onReceivedError, and onPageFinished reads it
     * to choose between showing the page and showing the reload view.
     */
    public class WebPageClient extends UrlOverrideClient
    {

        public boolean hasError = false;

        public WebPageClient(Context context)
        {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            if (hasError)
            {
                webView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
            }
            else
            {
                webView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
                // MMCReady is called on the page only after a load that finished without an error.
                webView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            hasError = false;
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
        }

        /**
         * The dialog cannot be dismissed by back or an outside tap, so the handler is resolved
         * only through one of its two buttons. show is skipped while the dialog is already
         * visible.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            if (params.isgm)
            {
                //海外版需要有个弹窗交互
                if (sslDialog == null)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title));
                    builder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming));
                    builder.setPositiveButton(getString(R.string.oms_mmc_webView_ssl_continue), new SslProceedListener(WebBrowserFragment.this, handler));
                    builder.setNegativeButton(getString(R.string.oms_mmc_webView_ssl_cancel), new SslCancelListener(WebBrowserFragment.this, handler));
                    builder.setCancelable(false);
                    sslDialog = builder.create();
                }

                if (sslDialog != null && !sslDialog.isShowing())
                {
                    sslDialog.show();
                }
            }
            else
            {
                // 不忽略SSL错误，取消加载
                handler.cancel();
            }
        }
    }

    /**
     * Inherits the file-chooser handling; it adds a debug preview of JavaScript alerts and drives
     * the progress bar.
     */
    public class WebChromeClient2 extends FileChooserClient
    {

        public WebChromeClient2(Activity activity, ChooserResultHandler handler)
        {
            super(activity, handler);
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result)
        {
            // In debug builds, an extra dialog shows the alert's URL and message, while the alert
            // itself is still handled by the superclass.
            if (Logger.DEBUG)
            {
                String tips = "地址 : " + url + "\n消息 : " + message;
                AlertDialog.Builder builder = new AlertDialog.Builder(WebBrowserFragment.this.getActivity());
                builder.setTitle("WebView Alert消息");
                builder.setMessage(tips);
                builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DismissClickListener(WebBrowserFragment.this));
                builder.create().show();
            }
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
        {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Progress 100 hides the bar, and any lower value shows it at that value; for example,
            // 40 shows the bar at 40.
            if (newProgress == 100)
            {
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }
}
