package share.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

import lib.util.CryptoUtil;

/**
 * The launch-guide image cache: an image is looked up by its url among the images held in
 * memory (LaunchDataManager.cache), then in the app's cache folder "launch" under the MD5 of the
 * url, and a local path or file: url is read directly.
 */
public class ImageCache {
    public final File dir;

    public ImageCache(Context context) {
        dir = new File(context.getCacheDir(), "launch");
    }

    public Bitmap loadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // The memory map is keyed by the raw url, while disk files use its hash.
        Object held = LaunchDataManager.cache.get(url);
        if (held instanceof Bitmap) {
            return (Bitmap) held;
        }
        // Hashing maps the same url to the same file name on every run.
        File file = new File(dir, CryptoUtil.hash(url));
        if (!file.exists()) {
            // This fallback runs only when no cached file exists. A file: url is turned into its
            // path; anything else is taken as a path.
            file = url.startsWith("file:") ? new File(Uri.parse(url).getPath()) : new File(url);
        }
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            // Failed decodes are not stored, so the next call tries the file again.
            LaunchDataManager.cache.put(url, bitmap);
        }
        return bitmap;
    }
}
