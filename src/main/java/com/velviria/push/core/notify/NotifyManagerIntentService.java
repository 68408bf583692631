/*
 * Receives a push action and its content as intent extras, hands them to an ActionDispatcher wired
 * to the push provider, and then stops itself, so each start command is handled once and the
 * service does not stay running.
 */
package com.velviria.push.core.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import app.download.action.ActionDispatcher;
import push.core.PushManager;

public class NotifyManagerIntentService extends Service {

    /**
     * 推送的动作
     */
    public String action;
    /**
     * 推送的动作内容
     */
    public String actionContent;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra leaves the field null, and that null is handed to the dispatcher
        // unchanged.
        action = intent.getStringExtra("action");
        actionContent = intent.getStringExtra("actioncontent");
        String label = "";
        if (!TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(getApplicationContext(), label, actionContent);
        }
        ActionDispatcher actionPoster = new ActionDispatcher();
        //默认允许跳转Activity
        actionPoster.setAllowLaunch(true);
        // The handler is read from the PushManager singleton on every start and must be assigned
        // before dispatch is called.
        actionPoster.handler = PushManager.getInstance().provider;
        actionPoster.dispatch(this, action, actionContent);
        // The service stops as soon as dispatch returns, because it holds no work beyond this
        // call.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
