package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

class KSXBaseWebFragment$1 {
	final KSXBaseWebFragment fragment;

	KSXBaseWebFragment$1(KSXBaseWebFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * mWebSettings is set in initData, so this must not run before it.
	 */
	public void setLoadWithOverviewMode(boolean load) {
		fragment.mWebSettings.setLoadWithOverviewMode(load);
	}
}
