/*
 * Hosts a WebView that loads the URL passed in the fragment arguments under KEY_URL. initView must
 * run before initData, because initData configures the mWebView and mWebSettings that initView
 * looks up. Three nested helpers keep a reference to the fragment and read its fields directly.
 * ProgressChromeClient drives the progress bar, ListenerViewClient hands navigations to mListener
 * and calls the page's MMCReady after each load, and OpenInnerHandler is a JavaScript bridge that
 * opens MainActivityNew. The back key walks back through web history before the base fragment
 * handles it.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseFragment;
import oms.mmc.fortunetelling.independent.ziwei.MainActivityNew;
import oms.mmc.util.Base64;

import java.io.IOException;

/**
 * A simple {@link Fragment} subclass.
 */
public class KSXBaseWebFragment extends BaseFragment {

    /**
     * Argument key for the start URL; initData reads it from getArguments(), so the bundle must
     * exist and carry this key.
     */
    protected static final String KEY_URL = "key_url";
    WebView mWebView;
    ProgressBar mProgressBar;
    /**
     * Set at construction, so ListenerViewClient takes the listener branch unless this is later
     * set to null.
     */
    oms.mmc.app.fragment.listener.WebViewListener mListener = new oms.mmc.app.fragment.listener.DefaultWebViewListener();
    /**
     * Filled in by initData and read again by OverviewModeSetting, so it is null until initData
     * has run.
     */
    WebSettings mWebSettings;

    public KSXBaseWebFragment() {
    }


    /**
     * Reads mWebView directly, so it needs initView to have run first.
     */
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mlcs;
    }

    @Override
    public void initData() {
        mWebSettings = mWebView.getSettings();
        //允许js脚本
        mWebSettings.setJavaScriptEnabled(true);
        //允许使用缩放控制器
        mWebSettings.setSupportZoom(true);
        //设置可以使用缩放控制器
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        //设置是否可以储存
        mWebSettings.setDomStorageEnabled(true);
        // Overview mode together with the wide viewport makes pages start zoomed out to fit the
        // screen width.
        if (Build.VERSION.SDK_INT >= 7) {
            mWebSettings.setLoadWithOverviewMode(true);
        }
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String userAgentString = mWebSettings.getUserAgentString();
        // Pages receive the default user agent with " talvavan shouxiang" appended.
        mWebSettings.setUserAgentString(userAgentString + " talvavan shouxiang");

        // Exposes the handler to page scripts as the global lingjiWebApp; only its
        // @JavascriptInterface methods can be called.
        mWebView.addJavascriptInterface(new OpenInnerHandler(this), "lingjiWebApp");
        mWebView.loadUrl(getArguments().getString(KEY_URL));
        mWebView.setWebChromeClient(new ProgressChromeClient(this));
        mWebView.setWebViewClient(new ListenerViewClient(this));
    }

    @Override
    public void initView() {
        mWebView = mContentView.findViewById(R.id.mlcs_webview);
        mProgressBar = mContentView.findViewById(R.id.mlcs_progressbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; otherwise the base fragment
        // decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets callers toggle overview mode later through the fragment's cached settings, so it works
     * only after initData.
     */
    static class OverviewModeSetting {
        final KSXBaseWebFragment fragment;

        OverviewModeSetting(KSXBaseWebFragment fragment) {
            this.fragment = fragment;
        }

        public void setLoadWithOverviewMode(boolean load) {
            fragment.mWebSettings.setLoadWithOverviewMode(load);
        }
    }

    static class ProgressChromeClient extends WebChromeClient {
        final KSXBaseWebFragment fragment;

        ProgressChromeClient(KSXBaseWebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Activity progress runs on a 0–10000 scale, so the 0–100 WebView value is multiplied
            // by 100 (45 becomes 4500).
            fragment.getActivity().setProgress(newProgress * 100);
            // The bar is hidden on completion and shown with the current value at every other
            // step.
            if (newProgress == 100) {
                fragment.mProgressBar.setVisibility(View.GONE);
            } else {
                fragment.mProgressBar.setVisibility(View.VISIBLE);
                fragment.mProgressBar.setProgress(newProgress);
            }
        }
    }

    static class ListenerViewClient extends WebViewClient {
        final KSXBaseWebFragment fragment;

        ListenerViewClient(KSXBaseWebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself, which leaves
            // navigation to the listener; false, the default load, happens only when mListener is
            // null.
            boolean overridden = false;
            if (fragment.mListener != null) {
                fragment.mListener.handleUrl(view, url);
                overridden = true;
            }
            return overridden;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Calls the page's global MMCReady function through a javascript: URL once each page
            // finishes loading.
            fragment.mWebView.loadUrl("javascript:MMCReady()");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    public static class OpenInnerHandler {
        final KSXBaseWebFragment fragment;

        public OpenInnerHandler(KSXBaseWebFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Called from page script: it logs the event, then Base64-decodes the argument. If
         * decoding throws IOException, the stack trace is printed and MainActivityNew is not
         * started.
         */
        @JavascriptInterface
        public void openZiwei(String json) {
            try {
                fragment.onEvent(this, "网页跳转紫微");
                new String(Base64.decode(json));
                Intent intent = new Intent(fragment.getActivity(), MainActivityNew.class);
                fragment.startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
