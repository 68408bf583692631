/*
 * Bottom-sheet share dialog that holds the share content, title, logo view, list view and a close
 * listener, and creates its own SharePlatformHelper. Its platformActionListener forwards each
 * platform's complete, error and cancel results to shareCallback and drops them when no callback
 * is set. The numeric action code and the result map are not passed on.
 */
package app.launch.guide;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velviria.core.share.utils.SharePlatformHelper;

import java.util.HashMap;

import app.share.dialog.ShareBottomSheetDialog;
import share.launch.ShareContent;
import share.callback.ShareCallback;

public class ShareDialog extends ShareBottomSheetDialog {
    public Activity activity;
    public SharePlatformHelper sharePlatformHelper;
    public View.OnClickListener closeListener;
    public ShareContent shareData;
    public ShareCallback shareCallback;
    public ImageView logoImageView;
    public String title;

    public RecyclerView recyclerView;

    public ShareDialog(Activity context) {
        super(context);
        this.activity = context;
        sharePlatformHelper = new SharePlatformHelper();
    }

    public PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Checked on each event rather than at creation, so a callback assigned after the
            // dialog is built still receives results.
            if (shareCallback != null) {
                shareCallback.onComplete(platform);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (shareCallback != null) {
                shareCallback.onError(platform, throwable);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (shareCallback != null) {
                shareCallback.onCancel(platform);
            }
        }
    };
}
