/*
 * Shows a Baidu splash ad in a dialog over the current activity. handle reads the app and
 * placement IDs from the ration's JSON settings, starts the splash timer and builds the dialog
 * around either the configured welcome container or a new RelativeLayout. It shows the dialog and
 * then creates the SplashAd inside the ad slot. Failure paths, the timeout, finish and the ad's
 * own click and dismiss events all go through closeAd. closeAd dismisses the dialog and clears the
 * field, so later calls do nothing.
 */
package com.telnenor.adapters.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telnenor.adapters.MMUSplashAdapter;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.mobile.sdk.config.WelcomeProperties;
import com.telnenor.mobile.sdk.config.system.MMLog;
import com.baidu.mobads.AdService;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.taobao.newxp.network.SDKEntity;

import org.json.JSONObject;

public class BaiduSplashAdapter extends MMUSplashAdapter
{
    private Dialog umWelcomeDialog;
    private String AdPlaceID;
    /**
     * Assigned in handle and read by closeAd; if closeAd runs before it is set, the resulting
     * exception is caught and logged there.
     */
    private WelcomeProperties configCenter;
    private MMUConfigInterface mMUConfigInterface;

    public BaiduSplashAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration)
    {
        super(mmuci, ration);
    }

    public void finish()
    {
        MMLog.d(MMLog.ALIMM_TAG, "baidu splash finish");
        shoutdownTimer();
        closeAd();
    }

    public SDKEntity.Ration click()
    {
        return null;
    }

    public void handle()
    {
        MMLog.d(MMLog.ALIMM_TAG, "baidu splash handle");
        // If there is no config interface, config center or activity, handle returns without
        // starting the timer or sending a result.
        this.mMUConfigInterface = mMUConfigInterfaceReference.get();
        if (this.mMUConfigInterface != null)
        {
            this.configCenter = ((WelcomeProperties)this.mMUConfigInterface.getMMUConfigCenter());
            if (this.configCenter != null)
            {
                final Activity activity = this.configCenter.getActivity();
                if (activity != null)
                {
                    try
                    {
                        // The timer starts before the settings are read, so the timeout covers the
                        // whole load from here on.
                        startSplashTimer();
                        JSONObject jsonObject = new JSONObject(getRation().netset);
                        String appSid = jsonObject.getString("AppID");
                        this.AdPlaceID = jsonObject.getString("AdPlaceID");
                        // An empty AppID or AdPlaceID fails the request at once, before any Baidu
                        // call; there is no dialog yet, so the close inside does nothing.
                        if ((TextUtils.isEmpty(this.AdPlaceID)) || (TextUtils.isEmpty(appSid))) {
                            sendReqFailAndClose(String.format("ad request fail msg is %s", new Object[] { "baidu key is error" }));
                            return;
                        }
                        else
                        {
                            SplashAd.setAppSid(activity, appSid);
                            AdService.setChannelId("CHANNEL_ID_PLACEHOLDER");
                        }
                    }
                    catch (Exception e)
                    {
                        MMLog.e(MMLog.ALIMM_TAG, "baidu splash err" + e);
                        sendReqFailAndClose(String.format("ad request Exception msg is %s", new Object[] { e.getMessage() }));
                        return;
                    }
                    SplashAdListener listener = new SplashAdListener()
                    {
                        // The dialog is dismissed before the click is reported.
                        public void onAdClick(JSONObject object)
                        {
                            closeAd();
                            sendClick();
                        }

                        public void onAdDismissed()
                        {
                            closeAd();
                            sendClose();
                        }

                        public void onAdFailed(String message)
                        {
                            sendReqFailAndClose(String.format("ad request fail msg is %s", new Object[] { message }));
                        }

                        public void onAdPresent()
                        {
                        }
                    };
                    this.umWelcomeDialog = new Dialog(activity, this.configCenter.getStyle())
                    {
                        public boolean onKeyDown(int keyCode, KeyEvent event)
                        {
                            // Every excluded code differs from 4, so this test is true only when
                            // keyCode is 4, which closes the splash; returning false leaves the
                            // key to the dialog's normal handling.
                            if ((keyCode != 79) && (keyCode != 27) && (keyCode != 82) && (keyCode != 66) && (keyCode != 84) && (keyCode != 25) && (keyCode != 24) && (keyCode == 4))
                                closeAd();
                            return false;
                        }
                    };
                    this.umWelcomeDialog.requestWindowFeature(1);
                    ViewGroup container = this.configCenter.getWelcomeContainer();
                    // the view group the splash ad is placed into
                    ViewGroup adContainer;
                    // With no custom container a plain RelativeLayout is both root and ad slot; a
                    // custom one must contain a view with id telnenor_layout_iv.
                    if (container == null)
                    {
                        container = new RelativeLayout(activity);
                        adContainer = container;
                    }
                    else
                    {
                        int id = activity.getResources().getIdentifier("telnenor_layout_iv", "id", activity.getPackageName());
                        adContainer = (ViewGroup)container.findViewById(id);
                    }
                    try
                    {
                        // If the container cannot be set, the error is logged and the flow
                        // continues, so the ad is still requested.
                        this.umWelcomeDialog.setContentView(container);
                    }
                    catch (Exception e)
                    {
                        MMLog.e("can't open welcome with customer viewgroup.", e);
                    }
                    try
                    {
                        // If the activity's window is gone, show throws BadTokenException; it is
                        // logged and the SplashAd below is still created.
                        this.umWelcomeDialog.show();
                    }
                    catch (WindowManager.BadTokenException e)
                    {
                        MMLog.e("can`t open welcome ads,the parent activity has finished.", e);
                    }
                    // The SplashAd is created last, after the dialog has been shown, and the
                    // listener built above receives its events.
                    new SplashAd(activity, adContainer, listener, this.AdPlaceID, true);
                }
            }
        }
    }

    public void requestTimeOut()
    {
        MMLog.e(MMLog.ALIMM_TAG, "baidu splash Time out");
        sendReqFailAndClose("ad request timeout");
    }

    /**
     * Dismisses only while the activity is alive and the dialog is showing. Clearing the field
     * afterwards makes repeat calls from click, dismiss, failure and finish do nothing.
     */
    final void closeAd()
    {
        try
        {
            Activity activity = this.configCenter.getActivity();
            if ((activity != null) && (!activity.isFinishing()) && (this.umWelcomeDialog != null) && (this.umWelcomeDialog.isShowing()))
            {
                this.umWelcomeDialog.dismiss();
                this.umWelcomeDialog = null;
            }
        }
        catch (Exception e)
        {
            MMLog.e(e, "");
        }
    }

    /**
     * Closes the dialog first, so a failed splash does not stay on screen once the base class
     * reports the failure.
     */
    @Override
    public void sendReqFailAndClose(String reason)
    {
        closeAd();
        super.sendReqFailAndClose(reason);
    }
}
