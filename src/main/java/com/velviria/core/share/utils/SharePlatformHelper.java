/*
 * Decides which share platforms to offer and performs a share on the chosen one through ShareSDK.
 * getImportAndEnableConfigPlatform reads assets/ShareSDK.xml into SharePlatformConfig items, sorts
 * them, then keeps only those marked enabled whose SDK class loads and whose client app is
 * installed; getEnableSharePlatform turns these into ShareEntry items and caches them in a static
 * list. handleSharePlatformOnClick builds ShareParams from a ShareContent, adjusts them per
 * platform, logs a Umeng event and either shares through the SDK Platform or, for Sina with the
 * app-client flag set, sends an ACTION_SEND intent to the Weibo composer. The two static maps and
 * sinaShareByAppClient are the state these steps share.
 */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.velviria.core.share.R;
import com.velviria.core.share.constant.MMCShareConstant;
import com.umeng.analytics.MobclickAgent;

import share.launch.ShareContent;
import share.launch.ShareEntry;
import share.launch.SharePlatformConfig;
import app.launch.util.ItemOrderComparator;
import app.util.AccountUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.ListIterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All fields are static, while handleSharePlatformOnClick and sinaShareToWeixin need an instance.
 */
public class SharePlatformHelper {

	// 微信好友类名
	private final static String WXFRIENDS_CLASS_NAME = "cn.sharesdk.wechat.friends.Wechat";
	// 微信朋友圈类名
	private final static String WXMOMENTS_CLASS_NAME = "cn.sharesdk.wechat.moments.WechatMoments";
	// 腾讯qq
	private final static String TENCENTQQ_CLASS_NAME = "cn.sharesdk.tencent.qq.QQ";
	// 腾讯qzone
	private final static String TENCENTQZONE_CLASS_NAME = "cn.sharesdk.tencent.qzone.QZone";
	// 新浪微博
	private final static String SINAWIBO_CLASS_NAME = "cn.sharesdk.sina.weibo.SinaWeibo";
	// 脸书
	private final static String FACENBOOK_CLASS_NAME = "cn.sharesdk.facebook.Facebook";
	// line
	private final static String LINE_CLASS_NAME = "cn.sharesdk.line.Line";
	// twitter
	private final static String TWITTER_CLASS_NAME = "cn.sharesdk.twitter.Twitter";
	// 邮箱
	private final static String EMAIL_CLASS_NAME = "cn.sharesdk.system.email.Email";

	/**
	 * Filled by the first getEnableSharePlatform call that finds any platform; while it is empty,
	 * every call parses the config again.
	 */
	public static ArrayList<ShareEntry> enabledPlatforms;

	/**
	 * Platform type to ShareSDK class name, used both to test that a platform's SDK can be loaded
	 * and to read its NAME field.
	 */
	public static HashMap<MMCShareConstant.PlatformType, String> platformClassNames;

	static {
		// The keys are the nine types the XML parser can produce, so every parsed config has a
		// class name.
		platformClassNames = new HashMap<MMCShareConstant.PlatformType, String>();
		platformClassNames.put(MMCShareConstant.PlatformType.wechat,
				WXFRIENDS_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.wechatMoments,
				WXMOMENTS_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.qq,
				TENCENTQQ_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.qzone,
				TENCENTQZONE_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.sina,
				SINAWIBO_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.fackBook,
				FACENBOOK_CLASS_NAME);
		platformClassNames
				.put(MMCShareConstant.PlatformType.line, LINE_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.twitter,
				TWITTER_CLASS_NAME);
		platformClassNames.put(MMCShareConstant.PlatformType.email,
				EMAIL_CLASS_NAME);
	}

	/**
	 * Platform type to client package name; email has no entry, so no package lookup is made for
	 * it.
	 */
	public static HashMap<MMCShareConstant.PlatformType, String> platformPackageNames;

	static {
		// Wechat and Wechat Moments share one client package, as do QQ and QZone, so one install
		// check decides both.
		platformPackageNames = new HashMap<MMCShareConstant.PlatformType, String>();
		platformPackageNames.put(MMCShareConstant.PlatformType.wechat,
				"com.tencent.mm");
		platformPackageNames.put(MMCShareConstant.PlatformType.wechatMoments,
				"com.tencent.mm");
		platformPackageNames.put(MMCShareConstant.PlatformType.qq,
				"com.tencent.mobileqq");
		platformPackageNames.put(MMCShareConstant.PlatformType.qzone,
				"com.tencent.mobileqq");
		platformPackageNames.put(MMCShareConstant.PlatformType.sina,
				"com.sina.weibo");
		platformPackageNames.put(MMCShareConstant.PlatformType.fackBook,
				"com.facebook.katana");
		platformPackageNames.put(MMCShareConstant.PlatformType.line,
				"jp.naver.line.android");
		platformPackageNames.put(MMCShareConstant.PlatformType.twitter,
				"com.twitter.android");
	}

	/**
	 * Becomes true while entries are built when the SinaWeibo element's ShareByAppClient value is
	 * missing or not "true"; when true, Sina shares go through sinaShareToWeixin instead of the
	 * SDK.
	 */
	public static boolean sinaShareByAppClient = false;

	/**
	 * 获取当前有效分享平台
	 */
	public static ArrayList<ShareEntry> getEnableSharePlatform(Context ctx) {

		if (enabledPlatforms == null) {
			enabledPlatforms = new ArrayList<ShareEntry>();
		}

		// A non-empty cache is returned as is; an empty one means the entries are built below.
		if (enabledPlatforms.size() > 0) {
			return enabledPlatforms;
		}

		ArrayList<SharePlatformConfig> ps = getImportAndEnableConfigPlatform(ctx);
		ArrayList<ShareEntry> list = new ArrayList<ShareEntry>();
		// Configs arrive already sorted and filtered, so entries keep that order; each gets a
		// localized title, its type and a drawable resource id in order.
		for (SharePlatformConfig sp : ps) {
			ShareEntry e = null;
			switch (sp.platform) {
			case wechatMoments:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_moments);
				e.platform = MMCShareConstant.PlatformType.wechatMoments;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ic_share_moments;
				break;
			case wechat:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_wechat);
				e.platform = MMCShareConstant.PlatformType.wechat;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ic_share_wechat;
				break;
			case qq:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_qq);
				e.platform = MMCShareConstant.PlatformType.qq;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ic_share_qq;
				break;
			case qzone:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_qzone);
				e.platform = MMCShareConstant.PlatformType.qzone;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ic_share_qzone;
				break;
			// Sina adds its entry here and continues past the shared add below, because it also
			// has to record the app-client flag.
			case sina:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_sina);
				e.platform = MMCShareConstant.PlatformType.sina;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ic_share_sina;
				list.add(e);
				if (!sp.visible) {
					sinaShareByAppClient = true;
				}
				continue;

			case fackBook:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_facebook);
				e.platform = MMCShareConstant.PlatformType.fackBook;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ssdk_oks_classic_facebook;
				break;
			case line:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_line);
				e.platform = MMCShareConstant.PlatformType.line;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ssdk_oks_classic_line;
				break;

			case twitter:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_twitter);
				e.platform = MMCShareConstant.PlatformType.twitter;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ssdk_oks_classic_twitter;
				break;
			case email:
				e = new ShareEntry();
				e.title = ctx.getResources().getString(
						R.string.share_platform_email);
				e.platform = MMCShareConstant.PlatformType.email;
				String.valueOf(sp.sortOrder);
				e.order = R.drawable.ssdk_oks_classic_email;
				break;
			// Types without a case produce no entry.
			default:
				continue;
			}
			list.add(e);
		}

		// The first build returns the fresh list while the cache receives its items, so later
		// calls get the cache, a different list object holding the same entries.
		enabledPlatforms.addAll(list);

		return list;
	}

	/**
	 * 获取导入sharesdk并且在xml中enabled标记为true的分享平台
	 */
	public static ArrayList<SharePlatformConfig> getImportAndEnableConfigPlatform(
			Context ctx) {
		// Becomes an empty list when the XML cannot be read or parsed, so no platform is returned.
		ArrayList<SharePlatformConfig> tempList = null;
		// 解析配置文件
		InputStream is = null;
		try {

			is = ctx.getApplicationContext().getAssets()
					.open("ShareSDK.xml");
			if (is == null) {
				throw new NullPointerException("assets文件夹下的ShareSDK.xml没有配置！");
			}
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "utf-8");
			int eventType = xmlPullParser.getEventType();
			SharePlatformConfig config = null;

			// Each pull event is visited once; only START_DOCUMENT, START_TAG and END_TAG change
			// state.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list exists only after START_DOCUMENT has been seen, which is why
					// END_TAG checks it for null.
					tempList = new ArrayList<SharePlatformConfig>();
					break;
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					// A new config is made at every start tag, known platform or not, so a
					// platform's config is the one added at its end tag only if no other element
					// opened inside it.
					config = new SharePlatformConfig();

					// Tag names match ignoring case, so <wechat> and <Wechat> both count.
					if ("Wechat".equalsIgnoreCase(nodeName)
							|| "WechatMoments".equalsIgnoreCase(nodeName)
							|| "QQ".equalsIgnoreCase(nodeName)
							|| "QZone".equalsIgnoreCase(nodeName)
							|| "SinaWeibo".equalsIgnoreCase(nodeName)
							|| "Facebook".equalsIgnoreCase(nodeName)
							|| "Line".equalsIgnoreCase(nodeName)
							|| "Twitter".equalsIgnoreCase(nodeName)
							|| "Email".equalsIgnoreCase(nodeName)) {

						if ("Wechat".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.wechat;
						} else if ("WechatMoments".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.wechatMoments;
						} else if ("QQ".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.qq;
						} else if ("QZone".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.qzone;
						} else if ("SinaWeibo".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.sina;
						} else if ("Facebook".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.fackBook;
						} else if ("Line".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.line;
						} else if ("Twitter".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.twitter;
						} else if ("Email".equalsIgnoreCase(nodeName)) {
							config.platform = MMCShareConstant.PlatformType.email;
						} else {
							break;
						}

						String appId = xmlPullParser.getAttributeValue(null,
								"AppId");
						if (TextUtils.isEmpty(appId)) {
							appId = xmlPullParser.getAttributeValue(null,
									"AppKey");
						}
						if (TextUtils.isEmpty(appId)) {
							appId = xmlPullParser.getAttributeValue(null,
									"ConsumerKey");
						}

						String appKey = xmlPullParser.getAttributeValue(null,
								"AppSecret");
						if (TextUtils.isEmpty(appKey)) {
							appKey = xmlPullParser.getAttributeValue(null,
									"AppKey");
						}
						if (TextUtils.isEmpty(appKey)) {
							appKey = xmlPullParser.getAttributeValue(null,
									"ConsumerSecret");
						}
						boolean bypassApproval = Boolean
								.valueOf(xmlPullParser.getAttributeValue(null,
										"BypassApproval"));

						// Boolean.valueOf is true only for the text "true" in any case, so a
						// missing or different Enable value leaves the platform disabled.
						config.enabled = Boolean.valueOf(xmlPullParser
								.getAttributeValue(null, "Enable"));
						String id = xmlPullParser.getAttributeValue(null, "Id");
						// SortId must be present and numeric: SortId="3" gives 3, while a missing
						// attribute makes Integer.valueOf throw NumberFormatException, which this
						// method does not catch.
						config.sortOrder = Integer.valueOf(xmlPullParser
								.getAttributeValue(null, "SortId"));

						// visible holds ShareByAppClient; getEnableSharePlatform reads it to set
						// sinaShareByAppClient.
						config.visible = Boolean.valueOf(xmlPullParser
								.getAttributeValue(null, "ShareByAppClient"));

					}
					break;
				case XmlPullParser.END_TAG:
					String name = xmlPullParser.getName();

					if ("Wechat".equalsIgnoreCase(name)
							|| "WechatMoments".equalsIgnoreCase(name)
							|| "QQ".equalsIgnoreCase(name)
							|| "QZone".equalsIgnoreCase(name)
							|| "SinaWeibo".equalsIgnoreCase(name)
							|| "Facebook".equalsIgnoreCase(name)
							|| "Line".equalsIgnoreCase(name)
							|| "Twitter".equalsIgnoreCase(name)
							|| "Email".equalsIgnoreCase(name)) {
						// The config is cleared after being added, so a later platform end tag
						// with no new start tag cannot add the same object twice.
						if (config != null && tempList != null) {
							tempList.add(config);
							config = null;
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

			is.close();

			// Parsing that never reached START_DOCUMENT leaves no list; the
			// IllegalArgumentException thrown here is not handled by the catch blocks below.
			if (tempList == null) {
				throw new IllegalArgumentException("assets文件夹下是否将ShareSDK.xml配置正确了？");
			}

			// Order comes from ItemOrderComparator and is kept by every filter below.
			Collections.sort(tempList, new ItemOrderComparator());
		} catch (IOException e) {
			e.printStackTrace();
			tempList = new ArrayList<SharePlatformConfig>();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			tempList = new ArrayList<SharePlatformConfig>();
		}

		// 只保留已启用且能识别到平台类的平台
		ArrayList<SharePlatformConfig> tempList2 = new ArrayList<SharePlatformConfig>();
		// First filter: only configs whose Enable was "true".
		for (SharePlatformConfig c : tempList) {
			if (c.enabled) {
				tempList2.add(c);
			}
		}
		ArrayList<SharePlatformConfig> unImportedList = new ArrayList<SharePlatformConfig>();
		// Second filter: only configs whose ShareSDK class loads; a ClassNotFoundException drops
		// the platform without any log.
		for (SharePlatformConfig c : tempList2) {
			String className = platformClassNames.get(c.platform);
			try {
				Class.forName(className);
				// 导入分享平台
				unImportedList.add(c);
			} catch (ClassNotFoundException e) {
			}
		}

		tempList = unImportedList;
		// Removal goes through the iterator so the list can shrink while it is walked; enabled
		// Twitter with its SDK class present but com.twitter.android not installed is dropped.
		ListIterator<SharePlatformConfig> iter = tempList.listIterator();
		while (iter.hasNext()) {
			SharePlatformConfig c = iter.next();
			String packageName = platformPackageNames.get(c.platform);
			// A platform whose client app is not installed is removed; email has no package entry
			// and is kept.
			if (packageName == null) {
				continue;
			}
			PackageInfo pInfo = getPackageInfo(ctx, packageName);
			if (pInfo == null) {
				// 应用没有安装
				iter.remove();
			}
		}

		return tempList;
	}

	/**
	 * 处理平台分享，返回平台对象
	 * 
	 * @param activity
	 *            发起分享的Activity
	 * @param entry
	 *            分享平台实体
	 * @param platformName
	 *            本地图片路径，没有网络图片时使用
	 * @param shareContent
	 *            所要分享的内容实体
	 * @param listener
	 *            分享状态监听
	 * @return 分享平台对象，未能分享时返回null
	 */
	public Platform handleSharePlatformOnClick(Activity activity,
			ShareEntry entry, String platformName, ShareContent shareContent,
			PlatformActionListener listener) {
		// Returns the Platform once a share is started or handed to the Weibo intent, and null
		// when no Platform is found or the client check fails.
		Platform platform = null;
		MMCShareConstant.PlatformType platformType = entry.platform;
		String askInstallClientMsg = null;

		// Only non-empty fields are copied; one url fills url, site url and title url alike.
		Platform.ShareParams params = new Platform.ShareParams();
		if (!TextUtils.isEmpty(shareContent.title)) {
			params.setTitle(shareContent.title);
		}
		if (!TextUtils.isEmpty(shareContent.text)) {
			params.setText(shareContent.text);
		}
		if (!TextUtils.isEmpty(shareContent.address)) {
			params.setAddress(shareContent.address);
		}
		if (!TextUtils.isEmpty(shareContent.imageUrl)) {
			params.setImageUrl(shareContent.imageUrl);
		}
		if (!TextUtils.isEmpty(shareContent.url)) {
			params.setUrl(shareContent.url);
		}
		if (!TextUtils.isEmpty(shareContent.url)) {
			params.setSiteUrl(shareContent.url);// 分享的链接地址，与url相同

		}
		if (!TextUtils.isEmpty(shareContent.url)) {
			params.setTitleUrl(shareContent.url);// 分享的链接地址，与url相同

		}

		// 没有在线图片时使用本地图片
		if (TextUtils.isEmpty(shareContent.imageUrl)) {
			params.setImagePath(platformName);
		}

		// Each case fetches the SDK Platform by its reflected NAME, may set the message for a
		// missing client, and logs its own click event.
		switch (platformType) {

		// 微信
		case wechat:
			platform = ShareSDK.getPlatform(getPlatformNameFromType(platformType));
			// 此平台的错误提示
			askInstallClientMsg = activity
					.getString(R.string.ssdk_wechat_client_inavailable);

			if (!TextUtils.isEmpty(params.getText())
					&& TextUtils.isEmpty(params.getTitle())) {
				// 有正文而没有标题时清空正文
				params.setText(null);
			}
			// With no url the share is sent as an image, with one as a web page.
			if (params.getUrl() == null) {
				params.setShareType(Platform.SHARE_IMAGE);
			} else {
				params.setShareType(Platform.SHARE_WEBPAGE);
			}
			MobclickAgent.onEvent(activity, "share_weixin_click");
			break;
		// 微信朋友圈
		case wechatMoments:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));
			// 此平台的错误提示
			askInstallClientMsg = activity
					.getString(R.string.ssdk_wechat_client_inavailable);
			if (!TextUtils.isEmpty(params.getText())
					&& TextUtils.isEmpty(params.getTitle())) {
				// 有正文而没有标题时清空正文
				params.setText(null);
			}
			if (params.getUrl() == null) {
				params.setShareType(Platform.SHARE_IMAGE);
			} else {
				params.setShareType(Platform.SHARE_WEBPAGE);
			}
			MobclickAgent.onEvent(activity, "share_weixin_moments_click");
			break;
		// QQ sets no missing-client message, so it shares whether or not its client is valid;
		// Sina, Twitter and Email behave the same.
		case qq:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));

			if (!TextUtils.isEmpty(params.getText())
					&& TextUtils.isEmpty(params.getTitle())) {
				// 有正文而没有标题时清空正文
				params.setText(null);
			}
			MobclickAgent.onEvent(activity, "share_qq_click");

			break;
		case qzone:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));
			// 此平台的错误提示
			askInstallClientMsg = activity
					.getString(R.string.ssdk_qq_client_inavailable);

			if (!TextUtils.isEmpty(params.getText())
					&& TextUtils.isEmpty(params.getTitle())) {
				// 有正文而没有标题时清空正文
				params.setText(null);
			}
			MobclickAgent.onEvent(activity, "share_qq_zone_click");
			break;
		case sina:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));

			if (!TextUtils.isEmpty(params.getText())
					&& TextUtils.isEmpty(params.getTitle())) {
				// 有正文而没有标题时清空正文
				params.setText(null);
			}

			MobclickAgent.onEvent(activity, "share_sina_click");
			break;
		// Facebook and Line, like Wechat, Wechat Moments and QZone, are stopped with a toast when
		// their client is not valid.
		case fackBook:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));
			// 此平台的错误提示
			askInstallClientMsg = activity
					.getString(R.string.ssdk_facebookmessenger_client_inavailable);
			MobclickAgent.onEvent(activity, "share_facebook_click");
			break;
		case line:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));
			askInstallClientMsg = activity
					.getString(R.string.ssdk_line_client_inavailable);
			MobclickAgent.onEvent(activity, "share_line_click");
			break;
		case twitter:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));

			MobclickAgent.onEvent(activity, "share_twitter_click");
			break;
		case email:
			platform = ShareSDK
					.getPlatform(getPlatformNameFromType(platformType));
			MobclickAgent.onEvent(activity, "share_email_click");
			break;
		default:
			break;
		}

		if (platform != null) {
			// QQ with no valid client still shares, because its message is empty; Line with no
			// valid client shows its toast and returns null.
			if (platform.isClientValid()
					|| TextUtils.isEmpty(askInstallClientMsg)) {
				// On the intent path the listener is not attached, so it receives no callbacks for
				// that share.
				if (platformType == MMCShareConstant.PlatformType.sina
						&& sinaShareByAppClient) {
					sinaShareToWeixin(activity, params);
				} else {
					platform.setPlatformActionListener(listener);
					platform.share(params);
				}

				// Returned as soon as the share or intent is started; for SDK shares the outcome
				// reaches the listener later.
				return platform;
			} else {
				// 识别失败，需要安装客户端
				Toast.makeText(activity, askInstallClientMsg,
						Toast.LENGTH_SHORT).show();
				return null;
			}
		}
		// Reached when platform stayed null, such as for a type with no case.
		return null;
	}

	/**
	 * 获取手机上已安装应用包的packageInfo
	 */
	public static PackageInfo getPackageInfo(Context ctx, String packageName) {
		// Flag 0 asks for no extra data; a NameNotFoundException yields null, which callers read
		// as not installed.
		PackageInfo pi = null;
		try {
			pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}

	/***
	 * 通过平台对应的分享类获取平台名称
	 * 
	 * @param type
	 * @return
	 */

	public static String getPlatformNameFromType(
			MMCShareConstant.PlatformType type) {
		// 通过反射读取平台类的NAME字段

		String className = platformClassNames.get(type);
		// Types missing from platformClassNames have no name.
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		try {
			// Looks up a public NAME field on the class; a missing class, missing field or access
			// failure ends in null.
			Class clazz = Class.forName(className);
			Field field = clazz.getField("NAME");
			if (field == null) {
				return null;
			}

			try {
				Object result = field.get(clazz);
				return (String) result;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过新浪微博客户端分享，网络图片直接使用链接，本地图片转换为文件Uri
	 * 
	 * @param activity
	 * @param paramsToShare
	 */
	private void sinaShareToWeixin(Activity activity, Platform.ShareParams paramsToShare) {
		// 优先使用网络图片
		String imageUrl = null;
		// A non-empty image url is preferred; otherwise the local path set from the caller's
		// platformName argument is used.
		if (!TextUtils.isEmpty(paramsToShare.getImageUrl())) {
			imageUrl = paramsToShare.getImageUrl();
		} else {
			imageUrl = paramsToShare.getImagePath();
		}

		String title = paramsToShare.getTitle();
		String text = paramsToShare.getText();

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		Uri uri;
		// Values starting with "http", which includes "https", are used as a URI unchanged;
		// anything else is treated as a file path and turned into a Uri by
		// AccountUtils.getFileUri.
		if (imageUrl.startsWith("http")) {
			uri = Uri.parse(imageUrl);
		} else {
			File file = new File(imageUrl);
			uri = AccountUtils.getFileUri(activity, file);
		}

		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// The explicit component sends the intent to the composer activity in package
		// com.sina.weibo.
		intent.setComponent(new ComponentName("com.sina.weibo",
				"com.sina.weibo.composerinde.ComposerDispatchActivity"));

		// 普通分享
		intent.setType("image/*");

		// 分享标题
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// 分享主体内容
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The text is sent under three keys, EXTRA_TEXT, Kdescription and sms_body, so a receiver
		// reading any one of them gets it.
		intent.putExtra("Kdescription", text);
		// 短信正文
		intent.putExtra("sms_body", text);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Any exception from starting the chooser is logged and shown as a long toast instead of
		// reaching the caller.
		try {
			activity.startActivity(Intent.createChooser(intent, title));
		} catch (Exception e) {
			Log.w("ShareUtils", "没有找到可分享的应用", e);
			Toast.makeText(activity, R.string.oms_mmc_share_nofound,
					Toast.LENGTH_LONG).show();
		}

	}
}
