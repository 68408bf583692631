package share.launch;

import android.graphics.Bitmap;
import android.view.View;

/**
 * What is shared: texts and link, and the picture as a path, url, view snapshot, bitmap or
 * resource (tried in that order when the share image is made).
 */
public class ShareContent {
    public String title;
    public String text;
    public String url;
    public int iconResId;
    public String imagePath;
    public String imageUrl;
    public String address;
    public View view;
    public Bitmap bitmap;
    /**
     * This is the last fallback, used only when path, url, view and bitmap give no picture.
     */
    public int resId;
}
