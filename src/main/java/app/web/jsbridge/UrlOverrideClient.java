/*
 * Decides, for each URL a WebView navigates to, whether the app handles it instead of the page.
 * WeChat QR links, wtai phone links and non-http schemes become ACTION_VIEW intents. .apk links go
 * to AppUtils.openUrl. Play Store links for apps that are not installed open in the Play Store
 * app. Other http(s) URLs return false and load in the WebView. Each intent gets
 * FLAG_ACTIVITY_NEW_TASK, since context may not be an Activity.
 */
package app.web.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import app.device.Logger;
import app.util2.AppUtils;

public class UrlOverrideClient extends WebViewClient {
    public static final String logTag = UrlOverrideClient.class.getSimpleName();
    public Context context;

    public UrlOverrideClient(Context activity) {
        this.context = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is logged only in debug builds.
        if (Logger.isDebug) {
            Log.i(logTag, "shouldOverrideUrlLoading 地址 -------------> " + url);
        }

        // Only this http prefix matches. The link is handed to the WeChat package, and the return
        // value reports whether startActivity succeeded, so on failure the WebView loads the page
        // itself.
        if (url.startsWith("http://weixin.qq.com/r/")) {
            boolean isOpen;
            try {
                Intent weixinIntent = new Intent("android.intent.action.VIEW");
                weixinIntent.setPackage("com.tencent.mm");
                weixinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                weixinIntent.setData(Uri.parse(url));
                this.context.startActivity(weixinIntent);
                isOpen = true;
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
                isOpen = false;
            }
            return isOpen;
        } else if (url.endsWith(".apk")) {
            // A false result lets the WebView load the link.
            boolean isOpen = AppUtils.openUrl(this.context, url);
            if (!isOpen) {
                return false;
            } else {
                return true;
            }
        } else if (url.startsWith("wtai:")) {
            url = url.replace("wtai://wp/mc;", "tel:");
            Intent phoneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.context.startActivity(phoneIntent);
                return true;
            } catch (Exception ex) {

            }
            // No activity could take the link, so the WebView tries it.
            return false;
        } else if (url.startsWith("http")) {
            // Both substrings may appear anywhere in the URL.
            if (url.contains("https://play.google.com") && url.contains("id=")) {
                // The text after the first id= becomes the package; for example,
                // details?id=com.a.b gives com.a.b.
                String goStorePkg = url.split("id=")[1];
                // Only packages that getPackageInfo2 reports as missing go to the store; for an
                // installed one, true is returned and nothing opens.
                if (AppUtils.getPackageInfo2(this.context, goStorePkg) == null) {
                    Uri marketUri = Uri.parse("market://details?id=" + goStorePkg);
                    Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                    // Restricts the intent to the Play Store app.
                    marketIntent.setPackage("com.android.vending");
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.context.startActivity(marketIntent);
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);

                        Intent queryIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="));
                        Intent storeIntent = null;

                        try {
                            List<ResolveInfo> infos = this.context.getPackageManager().queryIntentActivities(queryIntent, 0);
                            if (infos != null && infos.size() > 0) {
                                for (int i = 0; i < infos.size(); ++i) {
                                    ResolveInfo info = infos.get(i);
                                    if ("com.android.vending".equals(info.activityInfo.packageName)) {
                                        storeIntent = new Intent();
                                        storeIntent.setPackage(info.activityInfo.packageName);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            Logger.error("", e1);
                        }

                        // No Play Store found: the link is consumed without opening anything.
                        if (storeIntent == null) {
                            return true;
                        }

                        // Reuses marketUri, so the fallback opens the same details page.
                        storeIntent.setData(marketUri);
                        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.context.startActivity(storeIntent);
                        } catch (ActivityNotFoundException e2) {
                            Logger.error(e2.getMessage(), e2);
                        }
                    }
                }
                // Returning true keeps the WebView from loading the web store page.
                return true;
            }

            // Plain http(s) pages load in the WebView.
            return false;
        } else {
            // Any other scheme, such as tel: or mailto:, goes to the system; if nothing handles
            // it, false lets the WebView try.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.context.startActivity(intent);
                return true;
            } catch (Exception ex) {

            }
            return false;
        }
    }
}
