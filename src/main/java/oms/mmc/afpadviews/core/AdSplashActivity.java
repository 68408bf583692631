/*
 * A splash activity that reads settings from the app.properties asset. If a main activity name is
 * configured, it initialises the SDK from MMUSDKFactory, shows the splash ad with the ad_splash
 * layout, and attaches a SplashListener that carries that name. Without the name it only shows a
 * toast asking for the setting and stays on the splash layout.
 */
package oms.mmc.afpadviews.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.telnenor.mobile.sdk.config.MMUSDKFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oms.mmc.afpadviews.R;

public class AdSplashActivity extends Activity{
	
    /**
     * Opens and parses app.properties again on every call. It returns the trimmed value, or null
     * when the key is missing, the value is empty, or reading throws an IOException.
     */
    private static String loadProperty(Context context, String key) {
        try {
            Properties properties = new Properties();
            InputStream in = context.getAssets().open("app.properties");
            properties.load(in);
            in.close();
            String value = properties.getProperty(key);
            if (value != null && !"".equals(value)) {
                return value.trim();
            }
        } catch (IOException ignore) {
        }
        return null;
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad_splash);
        String keyString = loadProperty(this, "");
        String mainActivity = loadProperty(this, "MAIN_ACTIVITY_NAME");
        // A null result is turned into an empty string so that show never receives null.
        if(TextUtils.isEmpty(keyString)) keyString = "";
        if(TextUtils.isEmpty(mainActivity)){
        	Toast.makeText(this, "请在app.properties配置MainActivityName", Toast.LENGTH_SHORT).show();
        }else{
        	MMUSDKFactory.getMMUSDK().init(getApplication());
        	// The listener is assigned to the shared SplashAds instance only after show has been
        	// called with the key and layout.
        	SplashAds.getInstance().show(this, keyString, R.layout.ad_splash, 3, 0, "");
        	SplashAds.getInstance().listener = new SplashListener(this, mainActivity);
        }
    }

}
