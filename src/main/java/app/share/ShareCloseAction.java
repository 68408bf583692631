package app.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.util2.AppUtils;

import java.io.File;

import share.launch.ShareContent;

/**
 * The "more" item of the share sheet: hands the text, link and share image to the system
 * chooser.
 */
public class ShareCloseAction implements View.OnClickListener {
    public final ShareTasks.ShareAsyncTask task;
    public final String imagePath;

    public ShareCloseAction(ShareTasks.ShareAsyncTask task, String imagePath) {
        this.task = task;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        ShareContent content = task.shareData;
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        // Without share data only an empty text is sent.
        if (content != null) {
            if (!TextUtils.isEmpty(content.title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
            }
            if (!TextUtils.isEmpty(content.text)) {
                text.append(content.text);
            }
            if (!TextUtils.isEmpty(content.url)) {
                // Text and link are joined by one space, e.g. "Read this" and a link give "Read
                // this <link>"; a link alone gets no leading space.
                text.append(text.length() > 0 ? " " : "").append(content.url);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // An image is attached only when its file exists; otherwise the share is text only.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            Uri uri = AppUtils.getShareUri(task.activity, new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // The read grant lets the chosen app open the image Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        // A null chooser title leaves the system default.
        task.activity.startActivity(Intent.createChooser(intent, null));
    }
}
