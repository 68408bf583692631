package calravio.talvavan.com.lib.weight;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import app.image.ImageHelper;

/**
 * Loads a banner page's image URL through the app's image helper.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A context that is not an Activity is passed as null. Any path object is turned into
        // text, and null stays null.
        ImageHelper.SingletonHolder.INSTANCE.loadImage(context instanceof Activity ? (Activity) context : null, path == null ? null : String.valueOf(path), imageView, 0);
    }
}
