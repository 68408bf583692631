/*
 * Declares a final class whose only member is an empty enum of popup window types.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view.ppw;

public final class PopupWindowFactory {

	/**
	 * PopupWindow的类型
	 */
	public enum PPWType
	{
	}
}
