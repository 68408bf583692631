/*
 * Builds the settings screen and routes each row tap, by view id, to its destination. The
 * destinations are in-app web pages, XueTangActivity, YunChengSettingActivity, the zaixian page,
 * the baoku section through CommonApplication, and an external app. The zaixian and baoku labels
 * carry a marker drawable. A DotHelper event is recorded when one of them is tapped, and onCreate
 * checks for that event, so once a row has been tapped its marker is replaced by a transparent
 * drawable now and on later visits.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;

import oms.mmc.util.AppPropertiesUtils;
import oms.mmc.util.PackageUtil;
import app.device.OnlineConfigHelper;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.commpent.CommonApplication;
import oms.mmc.fortunetelling.independent.ziwei.util.DotHelper;
import oms.mmc.fortunetelling.independent.ziwei.util.ShopUrlHelper;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.NewController;
import oms.mmc.widget.NewTextView;

/**
 * 紫微主屏里边的设置
 */
public class SettingActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {

    /**
     * The application object cast to CommonApplication; it is used only to call showBaoku for the
     * baoku row.
     */
    private CommonApplication commonHelper;

    /**
     * The drawable controllers of the zaixian and baoku labels are set once in onCreate, so
     * onClick relies on onCreate having run.
     */
    private NewController zaixianController;

    private NewController baokuController;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One Intent is built up front; for the web rows it only carries the title extra passed to
        // ActionBarBrower.startBrowser.
        Intent intent = new Intent();
        if (id == R.id.ziwei_plug_setting_about_us) {
            intent.putExtra("title", getString(R.string.ziwei_plug_setting_about_us));
            ActionBarBrower.startBrowser(this, "http://m.fortune-site.example/Index/aboutus", intent);
        } else if (id == R.id.ziwei_plug_setting_dashi) {
            intent.putExtra("title", getString(R.string.ziwei_plug_setting_qingsuan));
            ActionBarBrower.startBrowser(this, "http://m.fortune-site.example/Qinsuan/index2", intent);
        } else if (id == R.id.ziwei_plug_setting_xuetang) {
            Intent intent3 = new Intent(this, XueTangActivity.class);
            startActivity(intent3);
        } else if (id == R.id.ziwei_plug_setting_main_zhe) {
            intent.putExtra("title", getString(R.string.ziwei_plug_setting_main_zhe));
            ActionBarBrower.startBrowser(this, "http://m.fortune-site.example/Index/pronouncement", intent);
        } else if (id == R.id.ziwei_plug_setting_notify) {
            Intent intent2 = new Intent(this, YunChengSettingActivity.class);
            startActivity(intent2);
        } else if (id == R.id.ziwei_plug_setting_pinfen) {
            getApplication();
            AppPropertiesUtils.rateApp(this);
        } else if (id == R.id.ziwei_plug_setting_baoku) {
            // The event is recorded before the transparent drawable is swapped in, which is what
            // lets the hasRecorded check in onCreate hide the marker on later visits too.
            DotHelper.recordEvent(this, "setting_baoku_time", "setting_baoku_click");
            baokuController.setDrawableResource(R.drawable.oms_mmc_transparent);
            commonHelper.showBaoku(this);
        } else if (id == R.id.ziwei_plug_setting_zaixian) {
            // The url comes from online configuration; an empty or missing value falls back to the
            // built-in address.
            String link = OnlineConfigHelper.getConfigParam(this, "online_calculate_url");
            if (TextUtils.isEmpty(link)) {
                link = "http://zxcs.fortune-site.example/?channel=zwds";
            }

            DotHelper.recordEvent(this, "setting_zaixian_time", "setting_zaixian_click");
            zaixianController.setDrawableResource(R.drawable.oms_mmc_transparent);
            intent.putExtra("title", getString(R.string.ziwei_plug_setting_zaixian));
            oms.mmc.app.WebBrowserActivity.startBrowser(this, link, "", getString(R.string.ziwei_plug_setting_zaixian));
        } else if (id == R.id.ziwei_plug_setting_about_weixin) {
            // There are three outcomes. With a launch intent the app is opened, and
            // WeixinCheckTask runs once on a Timer thread after 1000 ms. If the package is
            // installed but has no launch intent, a true flag is written into the preferences file
            // named by getPrefKey, under that same key, and a fallback URL is opened. If it is not
            // installed, a long toast is shown.
            boolean installed = PackageUtil.getInstalledPackage(SettingActivity.this, "com.tencent.mm") != null;

            if (installed) {
                Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent1 != null) {
                    startActivity(intent1);

                    final WeixinHelper weixinHelper = new WeixinHelper(SettingActivity.this);
                    Timer timer = new Timer();
                    timer.schedule(new WeixinCheckTask(SettingActivity.this, weixinHelper), 1000);
                } else {
                    SharedPreferences sp = getSharedPreferences(AppPropertiesUtils.getPrefKey(SettingActivity.this), Context.MODE_PRIVATE);
                    sp.edit().putBoolean(AppPropertiesUtils.getPrefKey(SettingActivity.this), true).commit();
                    AppPropertiesUtils.openUrl(SettingActivity.this, "http://weixin.qq.com/r/YOUR_ACCOUNT_ID", true);
                }
            } else {
                Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.ziwei_plug_setting_main_shouhou) {
            getApplication();
            // The application context is passed to goBrowser, so that method adds
            // FLAG_ACTIVITY_NEW_TASK before starting the browser.
            WebIntentParams params = ShopUrlHelper.buildParams(false);
            params.setUrl("http://m.fortune-site.example/Index/answerList");
            WebBrowserActivity.goBrowser(getApplication(), params);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ziwei_plug_activity_setting);
        setTitleRes(R.string.ziwei_plug_setting);
        // Rows are wired to onClick by view id; the weixin row is also forced visible below.
        findViewById(R.id.ziwei_plug_setting_about_us).setOnClickListener(this);
        findViewById(R.id.ziwei_plug_setting_dashi).setOnClickListener(this);
        findViewById(R.id.ziwei_plug_setting_main_zhe).setOnClickListener(this);
        findViewById(R.id.ziwei_plug_setting_notify).setOnClickListener(this);
        findViewById(R.id.ziwei_plug_setting_zaixian).setOnClickListener(this);
        findViewById(R.id.ziwei_plug_setting_xuetang).setOnClickListener(this);
        findViewById(R.id.ziwei_plug_setting_main_shouhou).setOnClickListener(this);

        commonHelper = (CommonApplication) getMMCApplication();


        findViewById(R.id.ziwei_plug_setting_about_weixin).setVisibility(View.VISIBLE);
        findViewById(R.id.ziwei_plug_setting_about_weixin).setOnClickListener(this);

        findViewById(R.id.ziwei_plug_setting_baoku).setOnClickListener(this);

        NewTextView zaixianTv = (NewTextView) findViewById(R.id.ziwei_plug_settin_zaixian_tv);
        zaixianController = zaixianTv.getController();
        // hasRecorded reads back the event written in onClick. True means this row was tapped
        // before, so its marker drawable is cleared straight away.
        boolean zaixian = DotHelper.hasRecorded(this, "setting_zaixian_time", "setting_zaixian_click");
        if (zaixian) {
            zaixianController.setDrawableResource(R.drawable.oms_mmc_transparent);
        }

        NewTextView baokuTv = (NewTextView) findViewById(R.id.ziwei_plug_setting_baoku_tv);
        baokuController = baokuTv.getController();
        boolean baoku = DotHelper.hasRecorded(this, "setting_baoku_time", "setting_baoku_click");
        if (baoku) {
            baokuController.setDrawableResource(R.drawable.oms_mmc_transparent);
        }

        new StringBuilder("ziwei setting zaixian:").append(zaixian).append(" baoku:").append(baoku);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
