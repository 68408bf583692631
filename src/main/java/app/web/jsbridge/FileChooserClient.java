/*
 * Answers a page's file input by showing a camera/gallery dialog, acting as a WebChromeClient. It
 * holds the state the chooser listeners share: the Activity, the pending ValueCallbacks, the
 * camera output Uri and the result handler. It also grants every database quota request a fixed 5
 * MB.
 */
package app.web.jsbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {
    public Activity activity;
    public Uri cameraImageUri;
    public ValueCallback<Uri> uriCallback;
    public ValueCallback<Uri[]> uriArrayCallback;
    /**
     * ChooserItemClickListener casts this to WebBrowserFragment.ChromeCallback to start the camera
     * or picker.
     */
    public ChooserResultHandler resultHandler;

    // 由承载网页的页面实现，选择后通过它启动拍照或相册
    public interface ChooserResultHandler {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // 5.0以上的版本
        this.uriArrayCallback = callback;  //callback接收回来的链接
        // Without a handler the dialog is skipped, yet true still tells the WebView the request
        // was taken.
        if (this.resultHandler != null) {
            AlertDialog.Builder chooser = new AlertDialog.Builder(this.activity);
            String[] chooserItem = new String[]{"相机", "图库"};
            chooser.setItems(chooserItem, new ChooserItemClickListener(this));
            chooser.setOnCancelListener(new ChooserCancelListener(this));
            chooser.show();
        }
        return true;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // 5242880 bytes is 5 × 1024 × 1024, i.e. 5 MB, whatever size was requested.
        quotaUpdater.updateQuota(5242880);
    }

    public FileChooserClient(Activity activity, ChooserResultHandler handler) {
        this.activity = activity;
        this.resultHandler = handler;
    }
}
