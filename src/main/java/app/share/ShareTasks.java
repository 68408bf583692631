/*
 * Turns a ShareContent into a local image file path off the main thread, then on the main thread
 * either starts a share to one preselected platform or hands the path to the share dialog and
 * shows it. The task reads everything from the fields set by its constructor, so arguments given
 * to execute are ignored. doInBackground tries each image source in turn and returns at the first
 * file it saves. onPostExecute consumes that path, which is null when shareData is null or the
 * last save yields no file.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.R;
import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.utils.SharePlatformHelper;

import app.util.AccountUtils;
import app.util2.AppUtils;
import share.launch.ShareContent;
import share.launch.ShareEntry;
import app.launch.guide.ShareDialog;
import share.callback.ShareCallback;

import java.io.File;

/**
 * Holds the share task only; it has no state of its own.
 */
public class ShareTasks {

    /**
     * Like any AsyncTask, an instance can be executed once; all inputs come from the public fields
     * set in the constructor.
     */
    public static class ShareAsyncTask extends AsyncTask<ShareContent, Object, String> {
        public ShareDialog dialog;
        public ShareContent shareData;
        /**
         * When non-null, onPostExecute shares straight to this platform; when null, the dialog is
         * shown instead.
         */
        public MMCShareConstant.PlatformType platformType;
        public ShareCallback callback;
        public Activity activity;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(ShareContent... shareContentSet) {
            // Fallback order: imagePath, then a snapshot of view, then bitmap, then resId; the
            // saved logo path is used when none of these yields a file.
            String path = null;
            // The activity doubles as the context for resource decoding and for saving files.
            final Context context = activity;
            // Reads the field, not shareContentSet, so content passed to execute has no effect.
            ShareContent shareData = this.shareData;
            if (shareData == null) {
                path = null;
            } else {
                // The logo is only decoded and saved when no other source yields a file.
                Bitmap bitmap;
                // A ready path wins, and nothing is written to disk.
                if (!TextUtils.isEmpty(shareData.imagePath)) {
                    path = shareData.imagePath;
                } else {
                    View view = shareData.view;
                    //优先截屏
                    if (view != null) {
                        try {
                            view.setDrawingCacheEnabled(true);
                            // 调用此方法，系统会绘制一个缓存bitmap
                            view.buildDrawingCache();
                            bitmap = view.getDrawingCache();
                            // getDrawingCache can return null, for example when the view is too
                            // large for the cache, so the view is drawn into a fresh bitmap of its
                            // own size.
                            if (bitmap == null) {
                                // A view not yet laid out has width or height 0, which makes
                                // createBitmap throw; the catch below then returns the logo.
                                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                                view.draw(new Canvas(bitmap));
                            }
                            File file = AccountUtils.saveBitmap(context, bitmap);
                            // A null file means the save failed, and control falls through to the
                            // bitmap source.
                            if (file != null) {
                                return file.getAbsolutePath();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any throw in the snapshot step skips the bitmap and resId sources
                            // and goes straight to the logo.
                            return saveLogo(context);
                        }
                    }

                    bitmap = shareData.bitmap;
                    if (bitmap != null) {
                        File file = AccountUtils.saveBitmap(context, bitmap);
                        if (file != null) {
                            return file.getAbsolutePath();
                        }
                    }

                    int resId = shareData.resId;
                    // Zero means no resource was given, so the logo is used.
                    if (resId != 0) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                        File file = AccountUtils.saveBitmap(context, bitmap);
                        if (file != null) {
                            path = file.getAbsolutePath();
                        }

                    }
                    // Reached when resId is 0 or its save failed; the logo path may itself be
                    // null.
                    if (path == null) {
                        path = saveLogo(context);
                    }
                }
            }
            return path;

        }

        @Override
        public void onPostExecute(String result) {
            // Stops if the activity went away during the background work, so no share UI is
            // started on a dead window.
            if (AppUtils.isContextDestroyed(activity)) return;
            if (platformType != null) {
                SharePlatformHelper helper = new SharePlatformHelper();
                ShareEntry entry = new ShareEntry();
                entry.platform = platformType;
                // result is the path from doInBackground, possibly null; the action listener is
                // built around this task.
                Platform platform = helper.handleSharePlatformOnClick(activity, entry, result, shareData, new ShareActionListener(this));
                // A null platform means no share was started, so onStart is not sent.
                if (platform != null) {
                    callback.onStart(platform);
                }
            } else {
                // The dialog gets the path, content and callback, and the close action built from
                // this task and path becomes its handler for the more item.
                ShareCloseAction closeAction = new ShareCloseAction(this, result);
                dialog.imagePath = result;
                dialog.shareData = shareData;
                dialog.shareCallback = callback;
                dialog.moreClickListener = closeAction;
                dialog.show();
            }

        }

        public ShareAsyncTask(Activity context, MMCShareConstant.PlatformType platform, ShareDialog dialog, ShareCallback callback, ShareContent shareData) {
            this.activity = context;
            this.platformType = platform;
            this.shareData = shareData;
            this.dialog = dialog;
            this.callback = callback;
        }

        /**
         * Decodes the bundled logo drawable and saves it; returns null when the save yields no
         * file.
         */
        private static String saveLogo(Context context) {
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
            File file = AccountUtils.saveBitmap(context, logo);
            return file != null ? file.getAbsolutePath() : null;
        }
    }

}
