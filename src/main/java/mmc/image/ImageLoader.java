package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

import app.image.ImageCallback;

/**
 * Loads images into views (the app uses the Glide implementation, GlideImageLoader).
 */
public interface ImageLoader {
    void loadUrlImage(Activity activity, ImageView imageView, String path, int defaultResId);

    void loadFileImage(Activity activity, ImageView imageView, String path, int defaultResId);

    void clearMemoryCache(Activity activity);

    void loadDrawableResId(Activity activity, ImageView imageView, int drawable);

    void loadImageToBitmap(Activity activity, String url, ImageCallback callback);

    /**
     * Loads the URL image as a round image.
     */
    void loadUrlImageToRound(Activity activity, ImageView imageView, String path, int defaultResId);

    /**
     * The corner radius is left to the implementation.
     */
    void loadUrlImageToCorner(Activity activity, ImageView imageView, String path, int defaultResId);

    /**
     * Same load as the overload above, with an explicit corner radius.
     */
    void loadUrlImageToCorner(Activity activity, ImageView imageView, String path, int defaultResId, int radius);

    void setLoadConfig(LoadConfig config);
}
