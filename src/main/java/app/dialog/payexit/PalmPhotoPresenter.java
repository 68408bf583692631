/*
 * Turns a chosen photo into a recognition request. onActivityResult resolves a file path from the
 * camera, the gallery or the in-app camera screen. recognizePhoto then posts a compression task to
 * TaskDispatcher's handler, and the compressed path is uploaded as a file, with
 * UploadImageCallback handling the response. uploadImageUrl separately posts a given image URL as
 * JSON to the palm service, with NewReportCallback handling the response. The permission listeners
 * in this package read this presenter's activity and view fields, which can be null, and the code
 * checks for that before each use.
 */
package app.dialog.payexit;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.io.File;

import app.callback3.CallbackHolder;
import app.callback3.TaskResultCallback;
import app.image.dispatch.TaskDispatcher;
import app.kit.module.common.base.App;
import app.image.options.CompressDefaults;
import app.image.options.CompressOptions;
import app.image.registry.TaskRegistry;
import app.image.task.AsyncCompressTask;
import app.image.task.StringCompressTask;
import app.selvelin.contract.SelvelinReportPresenter;
import app.selvelin.contract.SelvelinResultView;
import app.pay.order.PayApi;
import permission.PermissionHost;
import app.util2.AppUtils;
import app.webapi.ApiClient;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

/**
 * Presenter for taking or picking a palm photo: it compresses the image, uploads it
 * and starts the palm recognition.
 */
public final class PalmPhotoPresenter extends SelvelinReportPresenter {
    public int pendingCount;
    /**
     * For camera results on API 24 and up, onActivityResult copies this file's path into
     * photoPath.
     */
    public File cameraSavePath = new File("");
    /**
     * Path of the most recent photo. It is set from a camera result or a resolved gallery pick,
     * and an empty value makes a camera result be ignored.
     */
    public String photoPath = "";
    public PermissionHost imageCompressor = new PermissionHost();

    /**
     * Reports the uploaded image URL to the palm service.
     */
    public static void uploadImageUrl(PalmPhotoPresenter presenter, String url) {
        // The callback receives both the presenter and the URL, so its response handler can use
        // either.
        NewReportCallback callback = new NewReportCallback(presenter, url);

        String urlStr = "https://palm-api.example" + "/hand/uploadImgUrl";
        JSONObject jsonObject = new JSONObject();
        // Any exception while building the body or the request is only printed, so the view gets
        // no error from this step.
        try {
            jsonObject.put("url", url);
            jsonObject.put("business", "Android_看手相");
            // The body goes out as raw JSON through upJson with the common headers. Unlike the
            // image upload below, no HMAC headers are added.
            PostRequest post = new PostRequest<String>(urlStr);
            post.headers(ApiClient.commonHeaders());
            post.upJson(jsonObject.toString());
            post.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the photo in the background, then uploads it for recognition.
     */
    public final void recognizePhoto(String photoPath) {
        StringBuilder keyBuilder = new StringBuilder();
        CompressOptions options = new CompressDefaults().options;
        AsyncCompressTask compressTask = new StringCompressTask(photoPath, options);
        TaskRegistry registry = TaskRegistry.Holder.instance;
        String key = keyBuilder.toString();
        if (key != null && !key.isEmpty()) {
            registry.tasks.put(key, compressTask);
        }

        // The callback is attached before the task is posted, so it is already in place when the
        // task delivers its result.
        compressTask.resultHolder = new CallbackHolder<>(
            new TaskResultCallback() {
                @Override
                public void deliver(Object result) {
                    // The result is cast to String, so the compression task must deliver the
                    // compressed file's path. A null result ends the flow with no UI change.
                    String imagePath = (String) result;
                    if (imagePath != null) {
                        new File(imagePath).length();

                        // The analytics event uses the presenter's activity as context and is
                        // logged before any UI or network work.
                        MobclickAgent.onEvent(activity, "shouxiang_start_recognition", "开始上传图片并识别手相");

                        SelvelinResultView resultView = view;
                        if (resultView != null) {
                            resultView.showLoading(null);
                        }

                        SelvelinResultView resView = view;
                        if (resView != null) {
                            // Only status and message: the later arguments keep their defaults
                            resView.showResultDetail(1, null);
                        }

                        // UploadImageCallback receives this presenter and the compressed path, and
                        // it handles the upload response.
                        UploadImageCallback callback = new UploadImageCallback(PalmPhotoPresenter.this, imagePath);
                        PostRequest request = new PostRequest<String>("https://media.example/app/image");
                        request.headers(ApiClient.commonHeaders());
                        // The signed headers use an empty first argument, the request's own method
                        // and the same /app/image path as the URL.
                        request.headers(PayApi.buildHmacHeaders("", request.getMethod().toString(), "/app/image"));
                        // The compressed file, not the original photo, is sent in the form field
                        // named file.
                        request.params("file", new File(imagePath));

                        request.execute(callback);
                    }
                }
            }
        );

        // The task is posted as a Runnable to the dispatcher's handler, so it runs on that
        // handler's thread after this method has returned.
        TaskDispatcher taskManager = TaskDispatcher.Holder.instance;
        taskManager.handler.post(compressTask);
    }

    /**
     * Handles results from the camera (1), the gallery (2) and the in-app camera screen (10001).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled results fall through and nothing happens.
        if (resultCode == -1) {
            String path;
            if (requestCode == 1) {
                // On API 24 and up the camera path comes from cameraSavePath. Below that,
                // photoPath must already hold it.
                if (Build.VERSION.SDK_INT >= 24) {
                    photoPath = cameraSavePath.toString();
                }
                // An empty path leaves nothing to recognize, so the result is dropped silently.
                if (photoPath.length() == 0) {
                    return;
                }
                path = photoPath;
            } else {
                if (requestCode == 2) {
                    Activity act = activity;
                    String realPath = null;
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                    } else {
                        uri = null;
                    }

                    // DocumentsContract arrived in API 19. From there, document URIs are mapped to
                    // a path by their provider, and other URIs by their scheme.
                    if (Build.VERSION.SDK_INT >= 19) {
                        if (DocumentsContract.isDocumentUri(act, uri)) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                // Media document ids have the form type:number, and the part after
                                // the colon is looked up as _id in the external images table. For
                                // example, image:42 gives the selection argument 42.
                                String[] params = new String[]{documentId.split(":")[1]};
                                realPath = AppUtils.getFilePathFromUri(act, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", params);
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                // Newer downloads providers give "raw:" and the file path, or "msf:" and the media store id
                                if (documentId.startsWith("raw:")) {
                                    // substring(4) removes the four-character prefix raw:, which
                                    // leaves the file path itself.
                                    realPath = documentId.substring(4);
                                } else if (documentId.startsWith("msf:")) {
                                    // The msf: form carries a media store id. For example, msf:57
                                    // gives 57, which is looked up as an image _id.
                                    String[] params = new String[]{documentId.substring(4)};
                                    realPath = AppUtils.getFilePathFromUri(act, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", params);
                                } else if (TextUtils.isDigitsOnly(documentId)) {
                                    Uri downloadUri = ContentUris.withAppendedId(
                                            Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(documentId).longValue()
                                    );
                                    realPath = AppUtils.getFilePathFromUri(act, downloadUri, null, null);
                                }
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            // Plain content URIs are resolved through AppUtils, while file URIs
                            // already carry the path.
                            realPath = AppUtils.getFilePathFromUri(act, uri, null, null);
                        } else if ("file".equals(uri.getScheme())) {
                            realPath = uri.getPath();
                        }
                    } else {
                        // Before API 19 every URI goes straight to AppUtils.
                        realPath = AppUtils.getFilePathFromUri(act, uri, null, null);
                    }

                    // Any unresolved path reports status -1 with the upload-failed text and stops.
                    // This includes a document id that matches none of the branches above.
                    if (realPath == null) {
                        SelvelinResultView resultView = view;
                        if (resultView != null) {
                            resultView.showResultDetail(-1, App.getInstance().getResources().getString(R.string.ksx_upload_photo_fail));
                        }
                        return;
                    }
                    // photoPath keeps the gallery path as well. The return skips the shared
                    // recognizePhoto call at the end.
                    photoPath = realPath;
                    recognizePhoto(realPath);
                    return;
                }
                // Only the in-app camera screen (10001) with result data continues; any other
                // request code is ignored.
                if (requestCode != 10001 || data == null) {
                    return;
                }
                // The camera screen returns its photo path in the key_photo_path extra. A missing
                // extra ends the handling here.
                path = data.getStringExtra("key_photo_path");
                if (path == null) {
                    return;
                }
            }
            recognizePhoto(path);
        }
    }

    @Override
    public void initPresenter() {
    }
}
