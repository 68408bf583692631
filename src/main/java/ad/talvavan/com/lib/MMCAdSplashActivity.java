/*
 * Shows a splash ad before returning to the caller, choosing at random between no ad, a SplashAD
 * ad and a TTAdNative ad by the "showProportion" ratio in the "mmcAdViewV2" parameter JSON. launch
 * starts it for a result; onCreate reads the extras and config, makes the choice and starts that
 * path, and the SplashAD path may first ask for runtime permissions. SDK callbacks,
 * SplashLoadListener, the WeakHandler message and several delayed timers each end it through
 * finish. The public flags adShown, adLoadDone and stopped are shared with those callbacks so each
 * timer can tell whether an ad has already taken over.
 */
package ad.talvavan.com.lib;

import ad.splash.listener.SplashLoadListener;
import ad.splash.listener.WeakHandler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.config.ParameterManager;
import app.device.Logger;
import app.image.ImageHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

// SplashADListener: 广点通监听器
public class MMCAdSplashActivity extends Activity implements SplashADListener, WeakHandler.MessageListener {

    /**
     * From the NEEDLOGO extra, default true; only the SplashAD path honours it, the TTAdNative
     * path hides the logo regardless.
     */
    public boolean needLogo;

    public ViewGroup splashContainer;
    public TextView skipView;
    public ImageView splashHolder;
    public String appId;
    public String posId;
    public String ttCodeId;

    public ImageView appLogo;
    /**
     * From the "logo_bottom" config key, read only after "showProportion" parsed, and used only on
     * the SplashAD path.
     */
    public String logoBottomUrl;
    public TTAdNative ttAdNative;
    /**
     * Carries only the what=1 TTAdNative load guard; holds this activity weakly so a queued
     * message does not keep it alive.
     */
    public final WeakHandler handler = new WeakHandler(this);
    /**
     * Set by onADPresent or by SplashLoadListener; the ad_wait_time timer closes the activity only
     * while this is false.
     */
    public boolean adShown = false;
    /**
     * Set only by SplashLoadListener; onMessage ignores the 2-second guard once this is true.
     */
    public boolean adLoadDone;
    /**
     * Set in onStop and read in onResume to end the activity once it comes back from the
     * background.
     */
    public boolean stopped;
    /**
     * 0 means no RESID extra, so the holder image is left unchanged.
     */
    public int resId;

    /**
     * Static and public so SplashLoadListener can end the activity with RESULT_CANCELED from
     * outside.
     */
    public static void finishWithoutAd(MMCAdSplashActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mmc_ad_splash);
        this.splashContainer = this.findViewById(R.id.splash_container);
        this.skipView = this.findViewById(R.id.skip_view);
        this.splashHolder = this.findViewById(R.id.splash_holder);
        this.appLogo = this.findViewById(R.id.app_logo);
        Intent intent = this.getIntent();
        this.appId = intent.getStringExtra("APPID");
        this.posId = intent.getStringExtra("POSID");
        this.needLogo = intent.getBooleanExtra("NEEDLOGO", true);
        this.ttCodeId = intent.getStringExtra("TTCODEAID");
        this.resId = intent.getIntExtra("RESID", 0);
        if (this.resId != 0) {
            this.splashHolder.setImageResource(resId);
        }
        //开屏等待广告界面出现时间
        String adViewConfig = ParameterManager.getInstance().getParameter(this.getApplicationContext(), "mmcAdViewV2", "");
        // An empty parameter skips the wait timer; malformed JSON or a missing "ad_wait_time" key
        // is only logged, with no timer set.
        if (!adViewConfig.isEmpty()) {
            try {
                JSONObject adViewConfigObj = (new JSONObject(adViewConfig));
                long waitSeconds = adViewConfigObj.getLong("ad_wait_time");
                // For example, ad_wait_time 5 posts a Runnable for 5000 ms; if no ad has presented
                // by then, it finishes with RESULT_CANCELED.
                if (waitSeconds > 0L) {
                    (new android.os.Handler()).postDelayed(new Runnable() {
                        public void run() {
                            if (!MMCAdSplashActivity.this.adShown) {
                                try {
                                    adShown = false;
                                    MMCAdSplashActivity.this.setResult(RESULT_CANCELED);
                                    MMCAdSplashActivity.this.finish();
                                } catch (Exception e) {
                                    String errorLog = e.getLocalizedMessage();
                                    if (errorLog != null) {
                                        Logger.log((Object) "errorLog", errorLog);
                                    }
                                }

                            }
                        }
                    }, 1000 * waitSeconds);
                }
            } catch (Exception e) {
                String errorLog = e.getLocalizedMessage();
                if (errorLog != null) {
                    Logger.log((Object) "errorLog", errorLog);
                }
            }
        }
        //开屏广告出现比例，获取出现几率
        int showPos = 0;
        // The same parameter is parsed again; an empty or malformed value throws into the catch
        // below, leaving showPos 0.
        String adViewShowProportion = ParameterManager.getInstance().getParameter(this, "mmcAdViewV2", "");
        try {
            JSONObject adViewShowProportionObj = new JSONObject(adViewShowProportion);
            String showProportion = adViewShowProportionObj.getString("showProportion");
            logoBottomUrl = adViewShowProportionObj.getString("logo_bottom");
            if (showProportion != null) {
                // Every part must parse as an integer or the catch picks 0. Index 1 is read only
                // once random reaches the first bound, and index 2 only once it passes gdtBound,
                // so a short list fails only then.
                String[] show = showProportion.split(":");
                Integer[] integerShow = new Integer[show.length];
                for (int i = 0; i < show.length; i++) {
                    integerShow[i] = Integer.valueOf(show[i]);
                }
                // Uniform over 1 to 100 inclusive.
                int random = new Random().nextInt(100) + 1;
                /*
                  按比例分段：
                  第一段: 不展示开屏广告
                  第二段: 广点通广告
                  第三段: 穿山甲广告
                  其余: 不展示开屏广告
                 */
                if (random >= integerShow[0]) {
                    // With "20:50:30": 1–19 shows nothing, 20–69 (50 values) gives SplashAD, 70–99
                    // (30 values) gives TTAdNative, and 100 falls to the else and shows nothing.
                    int gdtBound = integerShow[0] + integerShow[1];
                    if (random < gdtBound) { // 广点通
                        showPos = 1;
                    } else if (random < gdtBound + integerShow[2]) { // 穿山甲
                        showPos = 2;
                    } else {
                        showPos = 0;
                    }
                } else {
                    showPos = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showPos = 0;
        }
        // No ad chosen: after 1 s the caller gets result code 1010, which is neither RESULT_OK nor
        // RESULT_CANCELED.
        if (showPos == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MMCAdSplashActivity.this.setResult(1010);
                    MMCAdSplashActivity.this.finish();
                }
            }, 1000);
        } else if (showPos == 1) { // 广点通
            // Loads the bottom logo only when ImageHelper judges the context usable.
            ImageHelper imageHelper = ImageHelper.SingletonHolder.INSTANCE;
            if (!imageHelper.isContextInvalid(this)) {
                imageHelper.getImageLoader().loadUrlImage(MMCAdSplashActivity.this, appLogo, logoBottomUrl, 0);
            }
            if (!needLogo) {
                appLogo.setVisibility(View.GONE);
            }
            // Runtime permissions exist only from API 23; older devices start the ad at once.
            if (Build.VERSION.SDK_INT >= 23) {
                String currentAppId = this.appId;
                String currentPosId = this.posId;
                ArrayList permissions = new ArrayList();
                // checkSelfPermission returns 0 for granted, so any other value marks the
                // permission as missing.
                if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != 0) {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                }

                if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                // If anything is missing, the ad starts later from onRequestPermissionsResult with
                // request code 1024 instead of here.
                if (permissions.size() == 0) {
                    this.showSplashAd(this, this.splashContainer, this.skipView, currentAppId, currentPosId, this, 0);
                } else {
                    String[] permissionArray = new String[permissions.size()];
                    permissions.toArray(permissionArray);
                    this.requestPermissions(permissionArray, 1024);
                }
            } else {
                this.showSplashAd(this, this.splashContainer, this.skipView, this.appId, this.posId, this, 0);
            }
        } else if (showPos == 2) { // 穿山甲
            appLogo.setVisibility(View.GONE);
            skipView.setVisibility(View.GONE);
            ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
            // The guard message fires at the same 2000 ms as the load timeout below, and ends the
            // activity if SplashLoadListener has not yet set adLoadDone.
            handler.sendEmptyMessageDelayed(1, 2000);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ttCodeId)
                    .setSupportDeepLink(true).setImageAcceptedSize(1080, 1920)
                    .build();
            // The listener gets this activity and writes adShown, adLoadDone and the container's
            // children directly.
            ttAdNative.loadSplashAd(adSlot, new SplashLoadListener(this), 2000); //加载开屏广告
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MMCAdSplashActivity.this.setResult(RESULT_OK);
                    MMCAdSplashActivity.this.finish();
                }
            }, 2000);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            boolean allGranted = true;
            int[] results = grantResults;
            int count = grantResults.length;

            // Any -1 (denied) entry fails the check; an empty grantResults array leaves allGranted
            // true and starts the ad.
            for (int index = 0; index < count; index++) {
                int result = results[index];
                if (result == -1) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                this.showSplashAd(this, this.splashContainer, this.skipView, this.appId, this.posId, this, 0);
                return;
            }
        }
        // Reached on any denial or any other request code: opens this app's details screen and
        // finishes without setResult, so the caller receives the default RESULT_CANCELED.
        Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        Intent settingsIntent = new Intent();
        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(settingsIntent);
        this.finish();
    }

    @Override
    public void onResume() {
        // On the first resume stopped is false; later, after onStop, the activity closes as
        // cancelled. Only the WeakHandler queue is cleared here, and the Runnables posted on
        // separate Handler objects stay queued.
        if (stopped) {
            handler.removeCallbacksAndMessages(null);
            MMCAdSplashActivity.this.setResult(RESULT_CANCELED);
            MMCAdSplashActivity.this.finish();
        }
        super.onResume();
    }

    /**
     * Starts this activity with request code 10010; the caller reads RESULT_OK, RESULT_CANCELED or
     * 1010 in onActivityResult.
     */
    public static void launch(Activity activity, String appId, String posId, String ttCodeId, int resId, boolean needLogo) {
        Intent intent = new Intent(activity, MMCAdSplashActivity.class);
        intent.putExtra("APPID", appId);
        intent.putExtra("POSID", posId);
        intent.putExtra("RESID", resId);
        intent.putExtra("TTCODEAID", ttCodeId);
        intent.putExtra("NEEDLOGO", needLogo);
        activity.startActivityForResult(intent, 10010);
    }

    /**
     * The SplashAD object is not kept; its callbacks reach adListener, which every caller passes
     * as this activity, always with fetchDelay 0.
     */
    public final void showSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener,
                              int fetchDelay) {
        //创建广点通开屏广告对象
        new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onMessage(Message msg) {
        // what=1 is the only message sent, the 2-second TTAdNative guard set up in onCreate.
        if (msg.what == 1 && !adLoadDone) {
            setResult(Activity.RESULT_CANCELED);
            MMCAdSplashActivity.this.finish();
        }
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Only a dismissed SplashAD ad returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        MMCAdSplashActivity.this.finish();
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        // Marking adShown stops the ad_wait_time timer from closing a visible ad.
        this.splashHolder.setVisibility(View.INVISIBLE);
        adShown = true;
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Truncates to whole seconds: 3500 ms gives 3.5, cast to 3, shown as "3|跳过".
        skipView.setText((int) (millisUntilFinished / 1000.0F) + "|跳过");
    }

    /**
     * 拦截返回键和Home键，其余按键交给父类处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does not finish the activity while the ad runs.
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ? super.onKeyDown(keyCode, event) : true;
    }

    /**
     * 广点通广告加载失败
     * eCode错误码
     * errorMsg错误消息
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(), error.getErrorMsg()));

        // Waits 1.5 s after a failed load before finishing with RESULT_CANCELED.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MMCAdSplashActivity.this.setResult(RESULT_CANCELED);
                MMCAdSplashActivity.this.finish();
            }
        }, 1500);

    }
    @Override
    public void onStop() {
        super.onStop();
        // Marks that the activity has left the foreground so the next onResume finishes it.
        stopped = true;
    }
}
