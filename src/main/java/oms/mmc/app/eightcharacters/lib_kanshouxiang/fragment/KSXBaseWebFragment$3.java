package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class KSXBaseWebFragment$3 extends WebViewClient {
	final KSXBaseWebFragment fragment;

	KSXBaseWebFragment$3(KSXBaseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Whenever a listener is set, every navigation is handed to it and the WebView does not
		// load the URL itself; with a null listener it loads normally.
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
		// Runs after every finished page, so the page's MMCReady function is called again on each
		// navigation.
		fragment.mWebView.loadUrl("javascript:MMCReady()");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
