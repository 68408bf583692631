package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class KSXBaseWebFragment extends BaseFragment {

    /**
     * Argument key under which initData expects the page URL to load.
     */
    protected static final String KEY_URL = "key_url";
    WebView mWebView;
    ProgressBar mProgressBar;
    oms.mmc.app.fragment.listener.WebViewListener mListener = new oms.mmc.app.fragment.listener.DefaultWebViewListener();
    WebSettings mWebSettings;

    public KSXBaseWebFragment() {
    }


    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mlcs;
    }

    @Override
    public void initData() {
        // Relies on initView having run first, since mWebView is only looked up there.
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
        if (Build.VERSION.SDK_INT >= 7) {
            mWebSettings.setLoadWithOverviewMode(true);
        }
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String userAgentString = mWebSettings.getUserAgentString();
        // Pages receive the default user agent with " talvavan shouxiang" appended.
        mWebSettings.setUserAgentString(userAgentString + " talvavan shouxiang");

        // Registered before loadUrl so script on the first page can already call
        // lingjiWebApp.openZiwei.
        mWebView.addJavascriptInterface(new KSXBaseWebFragment$OpenInnerHandler(this), "lingjiWebApp");
        // The fragment must be created with arguments holding KEY_URL; with no arguments this line
        // throws.
        mWebView.loadUrl(getArguments().getString(KEY_URL));
        mWebView.setWebChromeClient(new KSXBaseWebFragment$2(this));
        mWebView.setWebViewClient(new KSXBaseWebFragment$3(this));
    }

    @Override
    public void initView() {
        mWebView = mContentView.findViewById(R.id.mlcs_webview);
        mProgressBar = mContentView.findViewById(R.id.mlcs_progressbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and falls back to the default handling only when
        // there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
