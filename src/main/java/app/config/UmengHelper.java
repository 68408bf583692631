/*
 * Sets up Umeng analytics and push, and uploads crash log files kept on external storage.
 * getAppKey and getChannel look a value up in app properties, then in manifest metadata, and fall
 * back to "UNKNOWN". initUmeng passes both to UMConfigure.init, and reportCrashLogs uses the app
 * key as the log folder name. reportCrashLogs also publishes storage state and the folder path
 * through Logger's static fields. Outside debug builds it then sends each log file to
 * MobclickAgent on a pool thread and deletes it.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import app.device.Logger;
import app.device.StoragePaths;

import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Umeng帮助类 [UmengHelper]
 * 1、初始化友盟平台
 * 2、开启友盟推送逻辑
 * 3、上报错误log。
 */
public class UmengHelper {

    /**
     * 上报错误log，附带应用信息和设备信息
     */
    public static void reportCrashLogs(final Context context) {
        // The background runnable uses this, so it holds the application context rather than the
        // caller's.
        final Context appContext = context.getApplicationContext();
        boolean done = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // Without mounted external storage, file logging is marked unavailable and nothing is
        // uploaded.
        if (!done) {
            Logger.storageReady = false;
            return ;
        }

        String key = UmengHelper.getAppKey(appContext);
        if (AppUtils.isEmpty(key)) {
            return ;
        }
        Logger.storageReady = true;

        File dir = new File(StoragePaths.logPath, key);
        if (!dir.exists()) dir.mkdirs();
        // mkdirs can fail, so existence is checked again before the path is published to Logger.
        if (!dir.exists()) return ;

        Logger.logDir = dir.getAbsolutePath();

        // Debug builds keep their logs on disk: the folder is set up, but nothing is sent or
        // deleted.
        if (Logger.debug)
            return ;

        try {

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    String path = Logger.logDir;
                    File file = new File(path);
                    if (!file.exists()) return;
                    // listFiles returns null when the path is not a readable directory.
                    File[] files = file.listFiles();
                    if (files == null || files.length == 0) {
                        return;
                    }

                    int len = files.length;

                    // The header is built once and shared by every report. A failure inside either
                    // try block leaves only the lines appended before it.
                    StringBuilder info = new StringBuilder();
                    try {
                        PackageInfo pi = AppUtils.getPackageInfo2(appContext, appContext.getPackageName());
                        info.append("----- 应用程序信息 ------").append("\n");
                        info.append("应用程序包名:").append(pi.packageName).append("\n");
                        info.append("版本信息:").append(pi.versionName).append("\n");
                        info.append("版本号:").append(pi.versionCode).append("\n");
                        long time = pi.firstInstallTime;
                        info.append("安装时间:").append(new SimpleDateFormat("yyyy/MM/dd aa HH:mm:ss").format(new Date(time))).append("\n");
                    } catch (Exception e) {}

                    try {
                        info.append("\n\n----- 设备信息 ----\n");
                        info.append("DEVICE ").append(Build.DEVICE).append("\n");
                        info.append("ID ").append(Build.ID).append("\n");
                        info.append("MANUFACTURER ").append(Build.MANUFACTURER).append("\n");
                        info.append("MODEL ").append(Build.MODEL).append("\n");
                        info.append("PRODUCT ").append(Build.PRODUCT).append("\n");

                        info.append("VERSION_CODES.BASE ").append(Build.VERSION_CODES.BASE).append("\n");
                        info.append("VERSION.RELEASE ").append(Build.VERSION.RELEASE).append("\n");
                        info.append("SDK").append(Build.VERSION.SDK_INT).append("\n");
                    } catch (Exception e) {}

                    String infoContent = info.toString();

                    info = new StringBuilder();
                    // Each file becomes its own report: the header, a newline, then the file's
                    // text. Example: three files give three reportError calls.
                    for (int i = 0; i < len; i++) {
                        File logFile = files[i];
                        try {
                            info.append(infoContent).append("\n");
                            info.append(AppUtils.readFileToString(logFile));
                            MobclickAgent.reportError(appContext, info.toString());
                            // A file is deleted only after its report is handed over. If reading
                            // it throws IOException, it stays on disk for the next run.
                            logFile.delete();
                        } catch (IOException e) {
                        }
                        // Reset so that the next report does not carry this file's text.
                        info = new StringBuilder();
                    }
                }
            };

            // File reading and reporting run on AsyncTask's shared pool, off the caller's thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        } catch (Exception e) {
        }
    }
    /**
     * 初始化友盟：这里仅仅是初始化错误，和统计数据。并且没有开启推送消息的接受。
     */
    public static void initUmeng(Context context) {
        final String appKey = UmengHelper.getAppKey(context);
        String channel = UmengHelper.getChannel(context);

        // The push secret uses the same properties-then-manifest-then-"UNKNOWN" order as
        // getAppKey.
        String secret = AppUtils.getAppProperty(context, "UMENG_MESSAGE_SECRET");
        if (TextUtils.isEmpty(secret)) {
            Logger.log("Sample SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            secret = AppUtils.getMetaData(context, "UMENG_MESSAGE_SECRET");
        }
        if (TextUtils.isEmpty(secret)) {
            Logger.log("Sample SDK 提醒", "请在manifest里面配置友盟相关的信息");
            secret = "UNKNOWN";
        }

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel)) {
            throw new NullPointerException("友盟id或渠道为空，请检查app.properties文件是否添加");
        }

        UMConfigure.init(context, appKey, channel, 1, secret);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 开启推送消息：仅当友盟包中带有推送(PushAgent)时才调用 onAppStart
     */
    public static void startPush(Context context) {
        try {
            // Loads the class without initializing it, only to test that it is present. If it is
            // absent, the exception is swallowed and onAppStart is never reached.
            Class.forName("com.umeng.message.PushAgent", false, context.getClassLoader());
            PushAgent.getInstance(context).onAppStart();
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * 获取友盟的appkey
     *
     * @param context Context
     * @return 友盟的apkey
     */
    public static String getAppKey(Context context) {
        // Example: with no UMENG_APPKEY in app properties or the manifest, two reminders are
        // logged and "UNKNOWN" is returned, so the result is never empty.
        String appKey = AppUtils.getAppProperty(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(appKey)) {
            Logger.log("Sample SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            appKey = AppUtils.getMetaData(context, "UMENG_APPKEY");
        }
        if (TextUtils.isEmpty(appKey)) {
            Logger.log("Sample SDK 提醒", "请在manifest里面配置友盟相关的信息");
            appKey = "UNKNOWN";
        }
        return appKey;
    }

    /**
     * 获取渠道
     *
     * @param context Context
     * @return 渠道
     */
    public static String getChannel(Context context) {
        String channel = AppUtils.getAppProperty(context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            Logger.log("Sample SDK 提醒", "请在app.properties里面配置友盟相关的信息");
            channel = AppUtils.getMetaData(context, "UMENG_CHANNEL");
        }
        if (TextUtils.isEmpty(channel)) {
            Logger.log("Sample SDK 提醒", "请在manifest里面配置友盟相关的信息");
            channel = "UNKNOWN";
        }
        return channel;
    }


}
