package app.download.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An app a push action offers for download: {"packagename":..,"url":..,"appname":..}.
 */
public class AppInfo {
    public String packageName;
    public String url;
    public String appName;

    /** Null when the text is not such JSON or names no package. */
    public static AppInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Every backslash is removed first, so escaped quotes such as \" parse, but any
            // backslash inside a value is lost too.
            JSONObject jo = new JSONObject(json.replace("\\", ""));
            AppInfo info = new AppInfo();
            // The lower-case key wins and the camel-case key is the fallback; url falls back to
            // downloadurl.
            info.packageName = jo.optString("packagename", jo.optString("packageName"));
            info.url = jo.optString("url", jo.optString("downloadurl"));
            info.appName = jo.optString("appname", jo.optString("appName"));
            // An empty package name makes the whole entry null, whatever else it holds.
            return TextUtils.isEmpty(info.packageName) ? null : info;
        } catch (Exception e) {
            return null;
        }
    }
}
