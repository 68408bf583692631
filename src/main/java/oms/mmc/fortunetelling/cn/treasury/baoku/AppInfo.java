package oms.mmc.fortunetelling.cn.treasury.baoku;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示一个应用的信息
 * 
 */

public class AppInfo implements Parcelable {

	/**
	 * 应用的ID
	 */
	String appId;
	/**
	 * 应用的名称
	 */
	String pluginName;
	/**
	 * 应用介绍的链接
	 */
	String introLink;
	/**
	 * 应用图标的链接
	 */
	String iconUrl;


	/**
	 * Version number. Parcelled as a long and cached elsewhere as its decimal string.
	 */
	long versionCode;
	/**
	 * 版本名称
	 */
	String versionName;
	/**
	 * 包名
	 */
	String packageName;
	/**
	 * 包下载链接地址
	 */
	String packageUrl;
	/**
	 * 介绍
	 */
	String introduction;


	/**
	 * @return the appId
	 */
	public final String getAppId() {
		return appId;
	}



	/**
	 * @param versionCode
	 *            the versionCode to set
	 */
	public final void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public final void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @return the pluginName
	 */
	public final String getPluginName() {
		return pluginName;
	}

	/**
	 * @param pluginName
	 *            the pluginName to set
	 */
	public final void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	/**
	 * @return the introLink
	 */
	public final String getIntroLink() {
		return introLink;
	}

	/**
	 * @param introLink
	 *            the introLink to set
	 */
	public final void setIntroLink(String introLink) {
		this.introLink = introLink;
	}

	/**
	 * @return the iconUrl
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param iconUrl
	 *            the iconUrl to set
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * @return the versionCode
	 */
	public final long getVersionCode() {
		return versionCode;
	}

	/**
	 * @param versionName
	 *            the versionName to set
	 */
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * @return the versionName
	 */
	public final String getVersionName() {
		return versionName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the packageName
	 */
	public final String getPackageName() {
		return packageName;
	}


	/**
	 * @param packageUrl
	 *            the packageUrl to set
	 */
	public final void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

	/**
	 * @return the packageUrl
	 */
	public final String getPackageUrl() {
		return packageUrl;
	}

	/**
	 * @param introduction
	 *            the introduction to set
	 */
	public final void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * @return the introduction
	 */
	public final String getIntroduction() {
		return introduction;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags.
		return 0;
	}

	/**
	 * Field order here is the wire format. Whatever reads from CREATOR must read the same order:
	 * appId, pluginName, introLink, iconUrl, versionCode as a long, then versionName, packageName,
	 * packageUrl, introduction. Adding a field means changing both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appId);
		dest.writeString(pluginName);
		dest.writeString(introLink);
		dest.writeString(iconUrl);

		dest.writeLong(versionCode);
		dest.writeString(versionName);
		dest.writeString(packageName);
		dest.writeString(packageUrl);
		dest.writeString(introduction);
	}

	public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();
}
