/*
 * A dialog that offers to turn on Wi-Fi through WifiManager or mobile data through a reflective
 * setMobileDataEnabled call. When a request succeeds, the matching frame animation runs and
 * message 1 is posted to handler, which shows a toast and dismisses the dialog. If the reflection
 * fails, system settings open and pendingSettings is set. When the dialog regains window focus,
 * onWindowFocusChanged checks the mobile connection and either schedules an earlier dismissal or
 * resets the toggle.
 */
package app.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import oms.mmc.R;

import analytics.auto.track.agent.ClickTracker;

public class NetworkDialog extends Dialog {
    public Activity activity;
    public ImageView wifiToggle,wifiAnimView,gprsToggle,gprsAnimView;
    public AnimationDrawable wifiAnim,gprsAnim;

    /**
     * Created with the looper of the thread constructing the dialog. Only message 1 is handled: it
     * is sent 6000 ms after a successful enable request, or 1500 ms after mobile data is found
     * connected.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                Toast.makeText(activity, R.string.oms_mmc_netword_open_text, Toast.LENGTH_SHORT).show();
                dismiss();
            }
            super.handleMessage(msg);
        }
    };

    public NetworkDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        MobclickAgent.onEvent(activity, "no_ internet_pop-up_number");
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // Width is 80% of the screen, e.g. 1080 px gives 864 px; height wraps the content.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.oms_mmc_network_dialog, null);
        wifiToggle = (ImageView) view.findViewById(R.id.oms_mmc_toggle_wifi);
        wifiAnimView = (ImageView) view.findViewById(R.id.iv_network_wifi_anim);
        gprsToggle = (ImageView) view.findViewById(R.id.oms_mmc_toggle_gprs);
        gprsAnimView = (ImageView) view.findViewById(R.id.iv_network_gprs_anim);
        // Both anim views must hold AnimationDrawables; they stay stopped until a toggle request
        // succeeds.
        wifiAnim = (AnimationDrawable)wifiAnimView.getDrawable();
        wifiAnim.stop();
        gprsAnim = (AnimationDrawable)gprsAnimView.getDrawable();
        gprsAnim.stop();
        wifiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ClickTracker.trackClick(v);
               MobclickAgent.onEvent(activity,"click_WiFi_switch_number");
               Toast.makeText(activity, R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT).show();
               wifiToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));
               WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
               // A false return reverts the toggle image and asks the user to enable Wi-Fi by
               // hand, with no animation or scheduled dismissal.
               if (!wm.setWifiEnabled(true)) {
                   wifiToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle));
                   Toast.makeText(activity, R.string.oms_mmc_netword_hand_open_text, Toast.LENGTH_SHORT).show();
                   return;
               }
               wifiAnim.start();
               // Dismissal is timed, without checking whether Wi-Fi actually connected.
               handler.sendEmptyMessageDelayed(1, 6000);
            }
        });

        gprsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                MobclickAgent.onEvent(activity,"click_network_switch_number");
                Toast.makeText(activity, R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT).show();
                setMobileData(activity);
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.tvclose);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                MobclickAgent.onEvent(activity, "close_network_button");
                dismiss();
            }
        });

        setContentView(view,p);
    }

    /**
     * Set only when reflection fails; nothing shown clears it, so every later focus gain repeats
     * the mobile check.
     */
    public boolean pendingSettings = false;
    /**
     * 通过反射打开移动数据，失败时引导用户到系统设置手动打开
     */
    @SuppressWarnings("deprecation")
    public void setMobileData(Context mContext){
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Looks the method up on the runtime class only; any lookup or invocation exception
            // falls to the settings path.
            Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, true);
            handler.sendEmptyMessageDelayed(1, 6000);
            gprsToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));
            gprsAnim.start();
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.oms_mmc_netword_hand_open_text, Toast.LENGTH_SHORT).show();
            // Opens the general settings screen so the user can enable mobile data manually.
            mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
            pendingSettings = true;
            e.printStackTrace();
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after the settings screen closes, so mobile state is re-read there.
        if(hasFocus&&pendingSettings){
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Null network info counts as not connected.
            boolean isGprs = gprsInfo != null && NetworkInfo.State.CONNECTED == gprsInfo.getState();
            if(isGprs){
                gprsToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));
                // A static icon replaces the animation before the shorter 1500 ms dismissal.
                gprsAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_gprs_icon6));
                handler.sendEmptyMessageDelayed(1, 1500);
            }else {
                gprsToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle));
                gprsAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_gprs_anim));
                // The animation drawable is set again and re-read so gprsAnim refers to the
                // current drawable.
                gprsAnim = (AnimationDrawable)gprsAnimView.getDrawable();
                gprsAnim.stop();
            }
        }
    }
}
