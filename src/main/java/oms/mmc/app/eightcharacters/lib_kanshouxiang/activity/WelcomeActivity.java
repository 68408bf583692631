/*
 * Runs the splash screen: it switches the window to fullscreen without a title, registers a
 * WelcomeAdListener on the shared AdManager and then asks it to show a splash ad. While that runs,
 * initData sets up the core libraries, clears MyApplication's login state and loads the stored
 * user into UserStore. The listener leaves the screen through goToMain, which opens
 * KSXMainActivity and finishes this activity. The handler is emptied and dropped in onDestroy, so
 * no queued callback outlives the activity.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import oms.mmc.ad.AdManager;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.core.CoreInitializer;
import oms.mmc.fortunetelling.independent.ziwei.util.ZiweiUtil;
import oms.mmc.liba_login.model.LoginUser;
import oms.mmc.liba_login.model.UserStore;
import oms.mmc.util.AppConfig;

public class WelcomeActivity extends BaseKSXActivity {
    Handler handler = new Handler();

    private boolean splashShown = true;
    long startTime ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weicome;
    }

    @Override
    public void beforeInit() {
        // requestFeature only works before the window's content is set, and Android throws
        // otherwise, so it has to come before the layout is inflated.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getApplication();

        splashShown = true;

        // The listener is installed before showSplashAd so that every callback from this ad
        // request reaches this activity.
        AdManager.getInstance().adListener = new WelcomeAdListener(this);
        // Records when the splash ad was requested.
        startTime = System.currentTimeMillis();
        AdManager.getInstance().showSplashAd(this, "YOUR_SPLASH_AD_ID", R.layout.activity_welcome_ad,
                3, 0, "");
    }

    @Override
    public void initView() {
        // The welcome layout shows no top bar and no banner ads of its own.
        requestTopView(false);
        requestAds(false);
    }

    @Override
    public void initData() {
        CoreInitializer.init(getApplicationContext());
        // Under a host Application that is no MyApplication there is no login state of its own to clear.
        if (getApplication() instanceof MyApplication) {
            ((MyApplication) getApplication()).clearLoginState();
        }
        ZiweiUtil.init(getApplicationContext());

        // Loads the persisted user for this app id and publishes it as the current user in
        // UserStore.
        LoginUser userStorl = new LoginUser(getApplicationContext(), AppConfig.APP_ID);
        userStorl.load();
        UserStore.setUser(userStorl);

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending Runnable and message, whatever its token; nulling
            // the field lets the guard skip this on any later call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // Called by the splash ad listener to leave the welcome screen
    void goToMain() {
        openActivity(KSXMainActivity.class);
        // Finishing means Back from the main screen does not return to the splash.
        finish();
    }
}
