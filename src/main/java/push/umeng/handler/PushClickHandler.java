/*
 * Handles taps on Umeng push notifications that carry a custom action. After the library's default
 * handling, it reads the action and content from the message extras and stops if there is no
 * action. Otherwise it logs, records a click event, refreshes account state, and passes the action
 * to a dispatcher that uses the shared PushManager handler and may launch the app. The other
 * overrides only call the superclass.
 */
package push.umeng.handler;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.download.action.ActionDispatcher;
import app.util.AccountUtils;
import app.device.Logger;
import channel.ChannelUtils;
import push.core.PushManager;

import java.util.Map;

/**
 * <p>
 * 友盟推送：消息点击处理
 */
public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        super.dealWithCustomAction(context, uMessage);
        //友盟推送点击消息处理
        Map<String, String> extra = uMessage.extra;
        String action = extra.get("action");
        // A null or empty action returns before logging or the click event, so such taps are not
        // counted.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String actionContent = extra.get("actioncontent");
        String bigimgurl = extra.get("bigimgurl");
        Logger.log("action:" + action);
        Logger.log("actionContent:" + actionContent);
        Logger.log("bigimgurl:" + bigimgurl);
        if (!TextUtils.isEmpty("")) {
            MobclickAgent.onEvent(context, "", actionContent);
        }

        MobclickAgent.onEvent(context, "base_push_click");
        AccountUtils.refresh(context, false);
        ActionDispatcher dispatcher = new ActionDispatcher();
        // Silent messages in PushMessageHandler set this to false, but a tapped notification may
        // launch the app.
        dispatcher.setAllowLaunch(true);
        dispatcher.handler = PushManager.getInstance().provider;
        dispatcher.dispatch(context, action, actionContent);
        // The suffix is assigned only after dispatch returns.
        ChannelUtils.channelSuffix = "_友盟";
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
    }

    @Override
    public void openUrl(Context context, UMessage uMessage) {
        super.openUrl(context, uMessage);
    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
    }
}
