package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.io.IOException;

import oms.mmc.fortunetelling.independent.ziwei.MainActivityNew;
import oms.mmc.util.Base64;

public class KSXBaseWebFragment$OpenInnerHandler {
	final KSXBaseWebFragment fragment;

	public KSXBaseWebFragment$OpenInnerHandler(KSXBaseWebFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called from page script as lingjiWebApp.openZiwei(json), on a WebView binder thread rather
	 * than the UI thread.
	 */
	@JavascriptInterface
	public void openZiwei(String json) {
		try {
			fragment.onEvent(this, "网页跳转紫微");
			// An IOException from decoding skips starting the activity.
			new String(Base64.decode(json));
			Intent intent = new Intent(fragment.getActivity(), MainActivityNew.class);
			fragment.startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
