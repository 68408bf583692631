/*
 * Serves as the launch screen: it styles the status bar, logs an analytics event, then either goes
 * straight to MainActivity or opens a splash-ad screen first. The choice comes from the remote
 * parameter ksx_is_open_welcome_ad read in initListeners, and only the exact value "1" takes the
 * ad path. On the direct path the screen finishes at once. On the ad path it stays open until
 * onActivityResult sees request code 10010, then starts MainActivity and adds the OpenSplashAd
 * extra when the result code is 1010. The HomeAdPresenter and the ReportView callbacks are wired
 * in, but the callbacks here do nothing.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import ad.talvavan.com.lib.MMCAdSplashActivity;

import android.content.Intent;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.config.ParameterManager;
import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.fortune.presenter.HomeAdPresenter;
import app.fortune.contract.ReportView;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.umeng.analytics.MobclickAgent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportData;

import org.jetbrains.anko.internals.AnkoInternals;

public final class WelcomeActivity extends BaseActivity implements ReportView {

    @Override
    public void initListeners() {
        setFitSystemWindow(false);
        int sdkInt = Build.VERSION.SDK_INT;
        // Window styling depends on API level: 21 and up clear the translucent flag and set the
        // status bar colour to 0, fully transparent in ARGB; 19 and 20 use the translucent-status
        // flag instead; older levels keep the default.
        if (sdkInt >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } else if (sdkInt >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        MobclickAgent.onEvent(this, "shouxiang_go_to_welcome", "打开app进入启动页");


        // A missing setting yields "0", so it skips the ad; a null return is handled separately
        // below and also goes straight to MainActivity.
        String is_open_welcome_ad =  ParameterManager.getInstance().getParameter(this, "ksx_is_open_welcome_ad", "0");
        if(is_open_welcome_ad != null){
            if(Intrinsics.areEqual(is_open_welcome_ad,"1")){
                // The splash ad screen reports back through onActivityResult, which finishes this screen
                MMCAdSplashActivity.launch(this,"YOUR_AD_APP_ID","YOUR_SPLASH_POSITION_ID","YOUR_SPLASH_SLOT_ID",R.drawable.shape_welcome_bg,true);
                // Returning here skips the finish() below, which keeps this screen alive to
                // receive the ad screen's result.
                return;
            }else{
                AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
            }
        }else{
            AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
        }


        // Reached only on the direct paths, so the launch screen closes as soon as MainActivity
        // has been started.
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return new HomeAdPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_activity_welcome;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored and leave this screen open; any result code other than
        // 1010 still opens MainActivity, just without the OpenSplashAd extra.
        if (requestCode == 10010) {
            Intent intent;
            if (resultCode == 1010) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("OpenSplashAd", true);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onReportLoaded(ReportData report) {
    }

    @Override
    public void onPayResult(ResultModel<PayOrderModel> result) {
    }

    public void onPaySuccess() {
    }

    public void onPayFailed() {
    }

    public void onLoadError() {
    }

    @Override
    public BaseView createView() {
        return this;
    }

}
