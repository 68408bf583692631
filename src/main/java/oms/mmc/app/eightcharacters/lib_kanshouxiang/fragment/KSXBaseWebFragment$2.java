package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class KSXBaseWebFragment$2 extends WebChromeClient {
	final KSXBaseWebFragment fragment;

	KSXBaseWebFragment$2(KSXBaseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Activity progress runs from 0 to 10000, so 42 percent becomes 4200.
		fragment.getActivity().setProgress(newProgress * 100);
		// The bar hides at 100 and reappears with any lower value, such as when a new page starts.
		if (newProgress == 100) {
			fragment.mProgressBar.setVisibility(View.GONE);
		} else {
			fragment.mProgressBar.setVisibility(View.VISIBLE);
			fragment.mProgressBar.setProgress(newProgress);
		}
	}
}
