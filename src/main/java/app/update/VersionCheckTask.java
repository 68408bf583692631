/*
 * Builds the version-check GET URL from appId, the installed versionName, the channel and the
 * language, and sends it through OkGo with a two-hour cache. The response always goes to a
 * VersionCallback with isSilent true, so the result shows up as stored data or a download, never
 * as a toast from the callback.
 */
package app.update;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import channel.ChannelUtils;
import app.device.Logger;
import app.util2.AppUtils;

public class VersionCheckTask implements Runnable {
    public final UpdateHelper updateHelper;
    public final Activity activity;
    public final String appId;
    public final boolean isEnglish;

    @Override
    public void run() {
        // Skips the request when the Activity is already gone.
        if (AppUtils.isContextDestroyed(activity)) {
            return;
        }

        StringBuilder builder = new StringBuilder("https://generalapi.update.example/app/version?appid=")
                .append(this.appId).append("&version=");
        String versionName;
        try {
            // If the lookup fails, the parameter is sent empty, e.g. &version=&channel=.
            versionName = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        builder.append(versionName).append("&channel=");
        // A non-empty value from readConfig wins; an empty or null one falls back to
        // ChannelUtils.getMetaData for the same key.
        String channel = ChannelUtils.readConfig(this.activity, "UMENG_CHANNEL");
        // lang is 2 for English and 1 otherwise; platform is fixed at 1.
        String url = builder.append(TextUtils.isEmpty(channel) ? ChannelUtils.getMetaData(this.activity, "UMENG_CHANNEL") : channel)
                .append("&platform=1&lang=").append(this.isEnglish ? 2 : 1).toString();
        Logger.debug("版本更新请求接口：" + url);
        // The key includes the app's version name, so after an upgrade the cached answer from the
        // old version is not reused; 7200000 ms is 2 hours.
        String cacheKey = "upateVersionKey" + AppUtils.getVersionNameOrUnknown(this.activity);
        // 缓存两小时，有缓存时不再请求
        new GetRequest<String>(url).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(cacheKey)
                .cacheTime(7200000L)
                .execute(new VersionCallback(this.updateHelper, this.activity, this.isEnglish, true));
    }

    public VersionCheckTask(UpdateHelper updateHelper, Activity activity, String appId, boolean isEnglish) {
        this.updateHelper = updateHelper;
        this.activity = activity;
        this.appId = appId;
        this.isEnglish = isEnglish;
    }
}
