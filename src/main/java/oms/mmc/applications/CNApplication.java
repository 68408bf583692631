/*
 * Application subclass that sets up the app's modules and SDKs. initModules registers two UI
 * version managers under string keys and hands a Ziwei options object, with five features enabled,
 * to ZiweiConfig. onCreate initializes the SDKs, push handling and a first-run guide
 * configuration. It then registers twelve activity classes with MMUSDKFactory and initializes the
 * recycler view config. openTreasury starts the BaoKuActivity screen, and clearLoginState only
 * resets push state.
 */
package oms.mmc.applications;

import android.app.Activity;
import android.content.Intent;

import com.telnenor.mobile.sdk.config.MMUSDKFactory;
import com.velviria.push.core.PushManager;
import com.umeng.message.PushAgent;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.PushRedirectHandler;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.KSXMainActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.WelcomeActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.HWTYResultActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.SZKYActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.SZKYResultActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSResultActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWKnowledgeActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWKnowledgeDetail;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWPDActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user.KSXSettingActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user.UserInfoActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.config.Constants;
import oms.mmc.fortunetelling.cn.treasury.BaoKuActivity;
import oms.mmc.fortunetelling.independent.ziwei.config.ZiweiConfig;
import oms.mmc.fortunetelling.independent.ziwei.config.ZiweiOptions;
import oms.mmc.util.AppContextUtil;
import oms.mmc.util.LogConfig;
import oms.mmc.version.VersionHelper;
import oms.mmc.viewpaper.model.GuideConfig;

/**
 * 如果想在Application使用其他的实例，请直接在本类中定义实例
 * 
 */
public class CNApplication extends MyApplication{

	@Override
	protected final void initModules() {
		// The parent's modules are set up first, and the version helper comes from getAppConfig
		// afterwards.
		super.initModules();
		VersionHelper versionHelper = getAppConfig();
		
		// The same MainUIVersionManager class registered here is passed again to ZiweiConfig.init
		// below.
		versionHelper.register("main_ui_version_manager_key", MainUIVersionManager.class);
		
		versionHelper.register("ui_version_manager_key", UIVersionManager.class);
		
		// 紫薇
		ZiweiOptions ziiiHelper = new ZiweiOptions();
		// Each enable call switches on one feature before the options are handed to
		// ZiweiConfig.init, so they must all come before that call.
		ziiiHelper.enablePay();
		ziiiHelper.enableShare();
		ziiiHelper.enableAds();
		ziiiHelper.enableComment();
		ziiiHelper.enableUpdate();
		
		ZiweiConfig.init(this, this.getAppConfig(), Constants.ZIWEI_CONFIG, ZiweiVersionManager.class, MainUIVersionManager.class, ziiiHelper);
		
	}
	
	@Override
	public final void openTreasury(final Activity activity) {
		// The activity argument is used only by the parent's handling, and the new screen is
		// started from the application itself.
		super.openTreasury(activity);
		Intent intent = new Intent(this, BaoKuActivity.class);
		// Starting an activity from an Application context, not an Activity, requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * 清除登录信息
	 */
	@Override
	public final void clearLoginState() {
		// Does not call the parent's clearLoginState. Only the push manager is reset, using the
		// application context.
		PushManager pushHelper = PushManager.getInstance();
		pushHelper.reset(this.getApplicationContext());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned after super.onCreate returns, so code run inside the parent's onCreate sees the
		// value the field had before.
		isGlobal = false;
		
		// The core SDK is initialized before push setup and the other SDK calls below.
		com.velviria.sdk.core.MMCSdk.init(this);	

		//开启Umeng推送
		PushManager pushHelper = PushManager.getInstance();
		// 设置手机状态为初始化的状态
		pushHelper.init(this.getApplicationContext());
		
		//推送redirect方法
		pushHelper.setRedirectHandler(new PushRedirectHandler());
		
		// This push agent is used here only to set debug mode from LogConfig.DEBUG.
		PushAgent mPushAgent = PushAgent.getInstance(this.getApplicationContext());
		
		mPushAgent.setDebugMode(LogConfig.DEBUG);
		
		// The context utility is initialized before the guide check and the later SDK calls.
		AppContextUtil.init(this);
		
		// The guide is configured only when GuideConfig.hasShown returns false. Otherwise this
		// block is skipped completely.
		if (!GuideConfig.hasShown(this, "")) {
			oms.mmc.viewpaper.manager.GuideManager.init(this);
			GuideConfig guideConfig = GuideConfig.getInstance(); 
			// Assigns a fixed JSON array string describing one app entry to the guide's apps list.
			guideConfig.appsJson = "[ { \"posttime\": \"1407999188\", \"appkey\": \"YOUR_APP_KEY\", \"appversion\": \"4.9.7\", \"appurl\": \"http://openbox.mobilem.360.cn/index/d/sid/225604\", \"isenable\": \"1\", \"showtype\": \"1\", \"appdownloadtype\": \"1\", \"id\": \"16\", \"apptitle\": \"\u62e9\u65e5\u795e\u5668\uff0c\u51fa\u95e8\u597d\u5e2e\u624b!\", \"bgdownloadtype\": \"1\", \"appname\": \"\u987a\u5386\", \"apptype\": \"0\", \"pakname\": \"oms.mmc.app.almanac_inland\", \"imgurl\": \"http://cdn.example/guide_shunlie_shunli.png\" } ]";
			guideConfig.setAppKey("");
			// The two arrays pair guide images with button images by index.
			guideConfig.setGuideImages(new int[]{R.drawable.mmc_guide_js_shoucang, R.drawable.mmc_guide_js_break});
			guideConfig.setButtonImages(new int[]{R.drawable.mmc_guide_js_newjs_btn_shijian, R.drawable.mmc_guide_js_newjs_btn_ljks});
			// The guide is configured fully and then disabled by this final setEnabled call.
			guideConfig.setEnabled(false);
		}
		
		// The SDK is initialized before any activity is registered with the factory.
		MMUSDKFactory.getMMUSDK().init(this);
		MMUSDKFactory.registerAcvitity(KSXMainActivity.class);
		MMUSDKFactory.registerAcvitity(WelcomeActivity.class);
		MMUSDKFactory.registerAcvitity(KSXSettingActivity.class);
		MMUSDKFactory.registerAcvitity(UserInfoActivity.class);
		
		MMUSDKFactory.registerAcvitity(ZWCSActivity.class);
		MMUSDKFactory.registerAcvitity(ZWCSResultActivity.class);
		MMUSDKFactory.registerAcvitity(ZWPDActivity.class);
		MMUSDKFactory.registerAcvitity(ZWKnowledgeActivity.class);
		MMUSDKFactory.registerAcvitity(ZWKnowledgeDetail.class);
		
		MMUSDKFactory.registerAcvitity(SZKYActivity.class);
		MMUSDKFactory.registerAcvitity(SZKYResultActivity.class);
		MMUSDKFactory.registerAcvitity(HWTYResultActivity.class);

		
		// Recycler view configuration is the last step of application startup.
		mmc.oms.ortunetelling.mmcrecyclerview.config.RecyclerViewConfig.init(this);
	}
	
}
