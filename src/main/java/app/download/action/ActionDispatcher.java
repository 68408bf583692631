package app.download.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.core.action.messagehandle.DownLoadAppService;
import com.velviria.core.action.ui.TipDialogActivity;

import app.device.Logger;
import app.download.model.AppInfo;
import app.download.util.AppUtils;

import java.util.Objects;

public class ActionDispatcher {
    public static ActionDispatcher instance;

    // 事件的处理实践者
    public ActionHandler handler;

    // 页面跳转可配置，默认允许
    public boolean allowLaunch = true;
    // 是否已经配置过
    public boolean configured = false;

    public void dispatch(Context context, String action, String actionContent) {

        if (handler == null) {
            handler = new DefaultActionHandler();
        }

        try {
            int actionType = Integer.parseInt(action);
            Intent intent = null;

            switch (actionType) {
                case 1000: // 预留事件，仅校验处理者类型
                    Objects.requireNonNull((DefaultActionHandler) handler);
                    break;

                case 101: // 拉起自己的app
                    ((DefaultActionHandler) handler).launchApp(context);
                    break;

                case 102: // 打开网页
                    handler.openUrl(context, actionContent);
                    break;

                case 103: // 打开网页
                    ((DefaultActionHandler) handler).openWebPage(context, actionContent);
                    break;

                case 104:
                    Objects.requireNonNull((DefaultActionHandler) handler);
                    Logger.debug("actionTestLog", "打开宝库");
                    break;

                case 105: // 打开应用商店
                    ((DefaultActionHandler) handler).openMarket(context, actionContent);
                    break;

                case 106: {

                    final boolean isPkgName = AppInfo.parse(actionContent) != null;
                    if (!isPkgName) return;

                    // 允许直接启动时，无需下载则直接拉起目标app
                    if (allowLaunch && configured) {

                        final AppInfo appInfo = AppInfo.parse(actionContent);
                        if (appInfo == null) return;

                        if (!AppUtils.shouldDownload(context, appInfo)) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
                            try {
                                // A package without a launch screen gives null, which the catch covers.
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(launchIntent);
                            } catch (Exception e) {
                                // 启动失败时忽略
                            }
                            return;
                        }
                    }

                    // 启动下载服务
                    boolean showNotification = allowLaunch;
                    Objects.requireNonNull((DefaultActionHandler) handler);
                    if (!TextUtils.isEmpty(actionContent)) {
                        intent = new Intent(context, DownLoadAppService.class);
                        intent.putExtra("PUSH_APP_URL_DATA", actionContent);
                        intent.putExtra("push_app_url_is_show_notification", showNotification);
                    }
                    if (intent == null) return;

                    try {
                        context.startService(intent);
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);
                    }
                    break;
                }

                case 107: // 弹提示框
                    Objects.requireNonNull((DefaultActionHandler) handler);
                    Logger.debug("actionTestLog", "弹提示框");
                    if (!TextUtils.isEmpty(actionContent)) {
                        intent = new Intent(context, TipDialogActivity.class);
                        intent.putExtra("data", actionContent);
                    }
                    if (intent == null) return;

                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);
                    }
                    break;

                case 108: // 自定义事件
                    ((DefaultActionHandler) handler).showPushTip(context, actionContent);
                    break;

                case 110: // 开启module中的activity
                    handler.startModuleActivity(context, actionContent);
                    break;

                case 111: // 预留事件，仅校验处理者类型
                    Objects.requireNonNull((DefaultActionHandler) handler);
                    break;

                case 112: // 预留事件，仅校验处理者类型
                    Objects.requireNonNull((DefaultActionHandler) handler);
                    break;

                default:
                    break;
            }
        } catch (NumberFormatException e) {
        }
    }

    public void setAllowLaunch(boolean allowLaunch) {
        this.allowLaunch = allowLaunch;
        this.configured = true;
    }
}
