/*
 * Configures the Umeng PushAgent for the given context and registers the device with the push
 * service. It sets the resource package when one is given and names the notification channel after
 * the app label when that label can be read. It then sets the sound mode and installs this
 * package's message and click handlers. Last, it registers, logging either the device token or the
 * two failure strings.
 */
package push.umeng.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.device.Logger;
import app.helper.RequestSigner;
import push.umeng.handler.PushClickHandler;
import push.umeng.handler.PushMessageHandler;

/**
 * 友盟初始化
 */
public class UmengInitializer implements PushInitializer {
    @Override
    public void initialize(Context context, String resPackageName) {
        // 消息推送相关
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // A null or empty name leaves the agent's resource package as it was.
        if (!TextUtils.isEmpty(resPackageName)) {
            mPushAgent.setResourcePackageName(resPackageName);
        }
        // 设置通知栏渠道名称为应用名称
        String notificationChannelName = "";
        if (context != null) {
            PackageManager pm = null;
            ApplicationInfo ai = null;
            // Any lookup error, such as an unknown package name, leaves ai null and the channel
            // name empty.
            try {
                pm = context.getPackageManager();
                if (pm != null) {
                    ai = pm.getApplicationInfo(context.getPackageName(), 0);
                }
            } catch (Exception e) {
                // 获取失败时不设置名称
            }
            if (ai != null) {
                notificationChannelName = (String) pm.getApplicationLabel(ai);
            }
        }
        // With an empty name the call is skipped, and the agent's channel name setting stays as it
        // was.
        if (!TextUtils.isEmpty(notificationChannelName)) {
            mPushAgent.setNotificationChannelName(notificationChannelName);
        }
        mPushAgent.setNotificationPlaySound(0);
        // Both handlers are set before register is called, so they are in place when registration
        // starts.
        mPushAgent.setMessageHandler(new PushMessageHandler());
        mPushAgent.setNotificationClickHandler(new PushClickHandler());

        // 注册推送服务
        final String TAG = "push";
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // On success the token is only logged and is not kept anywhere in this class.
                RequestSigner.log("device token：", deviceToken, TAG);
            }

            @Override
            public void onFailure(String s, String s1) {
                // 注册失败
                Logger.logWithTag(TAG, "register error 信息:" + s + "\n 信息2:" + s1);
            }
        });
    }
}
