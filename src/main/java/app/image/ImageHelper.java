/*
 * Keeps one lazily created image loader and passes URL image loads to it, either plain or rounded,
 * but only when the given activity is still alive. The constructor is private, so callers reach
 * the shared instance through SingletonHolder.INSTANCE. The loader is a GlideImageLoader built on
 * first use, unless a caller has already set the public field.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import mmc.image.GlideImageLoader;
import mmc.image.ImageLoader;

public class ImageHelper {

    public ImageLoader imageLoader;

    public static class SingletonHolder{
        public static final ImageHelper INSTANCE = new ImageHelper();
    }

    private ImageHelper(){
    }

    public ImageLoader getImageLoader(){
        if(imageLoader == null){
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    /**
     * 加载图片
     * @param activity 对应的Activity
     * @param url 图片的url
     * @param imageView 图片对应的view
     * @param defaultResId 默认的图片
     */
    public void loadImage(Activity activity , String url, ImageView imageView, int defaultResId){
        if(!isContextInvalid(activity)){
            getImageLoader().loadUrlImage(activity, imageView, url, defaultResId);
        }
    }
    /**
     * A null context counts as invalid. A context that is not an Activity is always valid, while
     * an Activity is invalid once it is finishing or destroyed, so no load starts for a dying
     * screen.
     */
    public boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return true;
            }

            if (((Activity) context).isDestroyed()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 加载圆形图片
     * @param activity 对应的Activity
     * @param url 图片的url
     * @param imageView 图片对应的view
     * @param defaultResId 默认的图片
     */
    public void loadRoundImage(Activity activity , String url, ImageView imageView, int defaultResId){
        if(!isContextInvalid(activity)){
            getImageLoader().loadUrlImageToRound(activity, imageView, url, defaultResId);
        }
    }
}
