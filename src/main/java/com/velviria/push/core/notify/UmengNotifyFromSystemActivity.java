/*
 * Acts as a near-invisible relay activity for notification clicks delivered through the Umeng
 * click base class. onCreate logs the incoming body, shrinks the window to one pixel in the
 * top-left corner, records a click event and refreshes account state. onMessage then parses the
 * body's "extra" object and, when both action and actioncontent are present, dispatches them with
 * activity launch disabled. Every path through onMessage ends by finishing the activity.
 */
package com.velviria.push.core.notify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;

import app.util.AccountUtils;
import app.download.action.ActionDispatcher;

import app.device.Logger;

import org.json.JSONObject;

import push.core.PushManager;

/**
 * 结合友盟推送的中转Activity
 */
public class UmengNotifyFromSystemActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.log("");

        String body = getIntent().getStringExtra("body");
        if (!TextUtils.isEmpty(body)) {
            Logger.log("", body);
        } else {
            Logger.log("中转Activity内容：空");
        }
        // Pinning a 1x1 window to the top-left corner keeps this relay from visibly covering the
        // screen while it waits for the message.
        Window win = getWindow();
        win.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = 1;
        lp.height = 1;
        win.setAttributes(lp);

        MobclickAgent.onEvent(this, "base_push_click");
        AccountUtils.update(this, true);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        //1、获取消息
        String body = intent.getStringExtra("body");
        Logger.log("UmengNotifyFromSystemActivity", body);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jSONObject = new JSONObject(body);
                // If the body has no "extra" object, jsonObject is null and reading from it
                // throws; the catch below absorbs that and the activity still finishes.
                JSONObject jsonObject = jSONObject.optJSONObject("extra");
                //2、消息内容处理
                String action = jsonObject.optString("action");
                String actioncontent = jsonObject.optString("actioncontent");
                Logger.log("UmengNotifyFromSystemActivity", action + "" + actioncontent);
                // optString returns "" for a missing key, so a message that carries only one of
                // the two fields is dropped without dispatching.
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(actioncontent)) {
                    ActionDispatcher actionPoster = new ActionDispatcher();
                    actionPoster.handler = PushManager.getInstance().provider;
                    actionPoster.setAllowLaunch(false);
                    actionPoster.dispatch(UmengNotifyFromSystemActivity.this, action, actioncontent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Finishing in finally closes the relay whether parsing succeeds or throws.
                finish();
            }
        } else {
            finish();
        }
    }
}
