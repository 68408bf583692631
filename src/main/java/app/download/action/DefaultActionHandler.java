package app.download.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velviria.core.action.ui.PushTipActivity;

import app.download.model.ModuleInfo;
import app.util.AccountUtils;

import app.device.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultActionHandler implements ActionHandler {

    // 拉起app
    public void launchApp(Context context) {

        Logger.debug("actionTestLog", "handleMessage(): lunach app: " + context.getPackageName());

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    // 自定义事件：id 为 1 时打开推送提示页
    public void showPushTip(Context context, String actionContent) {
        Logger.debug("actionTestLog", "留待备用的自定义事件");
        try {
            JSONObject jsonObject = new JSONObject(actionContent);
            if (jsonObject.optInt("id", -1) == 1) {
                AccountUtils.pushActionHandler = this;
                Intent intent = new Intent(context, PushTipActivity.class);
                intent.putExtra("actionContent", actionContent);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //打开应用商店
    public void openMarket(Context context, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent = new Intent("android.intent.action.VIEW", uri);
        }
        if (intent == null) return;

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    //打开网页
    public void openWebPage(Context context, String url) {

        Logger.debug("actionTestLog", "handleMessage(): open url: " + url);

        Intent intent = null;
        if (!TextUtils.isEmpty(url.trim())) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        }
        if (intent == null) return;

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

//打开所有module中的页面
    @Override
    public void startModuleActivity(Context context, String actionContent) {

        Intent intent = null;
        if (!TextUtils.isEmpty(actionContent)) {
            String str = actionContent.replace("\\", "");
            ModuleInfo moduleInfo = null;
            try {
                JSONObject jo = new JSONObject(str);
                moduleInfo = new ModuleInfo();
                moduleInfo.moduleName = jo.getString("modulename");
                moduleInfo.data = jo.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
                moduleInfo = null;
            }

            if (moduleInfo != null) {
                intent = new Intent();
                intent.setClassName(context, moduleInfo.moduleName);
                intent.putExtra("data", moduleInfo.data);
            }
        }

        if (intent == null) return;
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void openUrl(Context context, String actionContent) {
        openWebPage(context, actionContent);
    }
}
