/*
 * Carries the state shared by the WebView listeners: the long-pressed image URL, the last touch
 * position, and a PermissionHost used when saving images.
 */
package app.web.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import permission.PermissionHost;

public class WebViewHelper {

    public Activity activity;
    public Context context;
    public PermissionHost permissionRequester;
    public WebView webView;

    public String imageUrl;
    public int touchX;
    public int touchY;

    public WebViewHelper(Activity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
        this.permissionRequester = new PermissionHost();
        this.context = webView.getContext();
    }

    /**
     * Registers a new ImageSaver as the permission callback before requesting write storage, so
     * the granted or denied result reaches this bitmap; a later call replaces any saver still
     * pending.
     */
    public static void requestSaveImage(WebViewHelper webViewHelper, Bitmap originalBitmap) {
        PermissionHost requester = webViewHelper.permissionRequester;
        requester.callback = new ImageSaver(webViewHelper, originalBitmap);
        requester.requestPermissions(requester.activity = webViewHelper.activity, 250, null, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public int dpToPx(int dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 45 dp at density
        // 2.75 gives 124.25, so 124.
        return (int) (dpValue * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
