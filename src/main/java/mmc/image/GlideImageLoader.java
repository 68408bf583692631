/*
 * Wraps Glide to load images from URLs, files and resource ids into ImageViews or a bitmap
 * callback, and to clear Glide's memory cache. Every load that takes options starts from a clone
 * of one shared base RequestOptions, then adds placeholder and error images and an optional
 * rounded-corner or circle transform. A LoadConfig stored by setLoadConfig is read by the next
 * loadUrlImage or loadFileImage call only and then reset to null, so it must be set right before
 * that call. CornerTransformation does the rounded-corner drawing, with an optional center crop
 * first.
 */
package mmc.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import app.image.ImageCallback;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

public class GlideImageLoader implements ImageLoader {

    public static final long serialVersionUID = 6785386342729186225L;

    /**
     * Base options shared by the option-taking loads: GIF animation disabled, memory cache on, and
     * all data and resources cached on disk. Each of those loads clones it before changing
     * anything.
     */
    public RequestOptions mOptions;

    /**
     * One-shot config for the next loadUrlImage or loadFileImage call, which clears it. It is null
     * when no config is pending.
     */
    public LoadConfig mLoadConfig;

    public GlideImageLoader() {
        mOptions = new RequestOptions()
                .set(GifOptions.DISABLE_ANIMATION, Boolean.valueOf(true))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void loadUrlImage(Activity activity, ImageView imageView, String path, int defaultResId) {
        // Backslashes are stripped before the URL reaches Glide.
        String newPath = replaceEscape(path);
        RequestOptions opts = mOptions.clone();
        // A positive defaultResId is used for both placeholder and error. Any negative value
        // selects the built-in default image. Zero sets neither.
        if (defaultResId > 0) {
            opts = opts.placeholder(defaultResId).error(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.placeholder(R.mipmap.base_def_img_rect).error(R.mipmap.base_def_img_rect);
        }
        // When a config asks for corners, its crop flag chooses between an 8 dp center-crop
        // transform and a plain 8 dp rounded transform.
        if (mLoadConfig != null && mLoadConfig.isLoadToCorner()) {
            CornerTransformation transformation = mLoadConfig.isFitCenterCrop()
                    ? new CornerTransformation(activity, true)
                    : new CornerTransformation(8);
            // A non-zero config radius is assigned straight to the pixel field, so it replaces the
            // density-scaled 8 dp value without being scaled itself.
            if (mLoadConfig.getCornerRadius() != 0) {
                transformation.cornerRadius = mLoadConfig.getCornerRadius();
            }
            opts = opts.transform(transformation);
        }
        // Cleared here, so the config affects only this one load.
        mLoadConfig = null;
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(newPath);
        requestBuilder.apply(opts);
        requestBuilder.into(imageView);
    }

    @Override
    public void loadFileImage(Activity activity, ImageView imageView, String path, int defaultResId) {
        // Unlike the URL loads, only a positive defaultResId sets placeholder and error. Zero and
        // negative values set neither.
        RequestOptions opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.placeholder(defaultResId).error(defaultResId);
        }
        if (mLoadConfig != null && mLoadConfig.isLoadToCorner()) {
            // Here the config's crop flag is not read: the transform always starts at 8 dp, with
            // no center crop.
            CornerTransformation transformation = new CornerTransformation(8);
            if (mLoadConfig.getCornerRadius() != 0) {
                transformation.cornerRadius = mLoadConfig.getCornerRadius();
            }
            opts = opts.transform(transformation);
        }
        mLoadConfig = null;
        RequestManager requestManager = Glide.with(activity);
        // The path is used as given, with no backslash removal.
        File file = new File(path);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        // 直接设置要加载的文件
        requestBuilder.load(file);
        requestBuilder.apply(opts);
        requestBuilder.into(imageView);
    }

    /**
     * Throws IllegalArgumentException with the main-thread message when Util.isOnMainThread()
     * returns false.
     */
    @Override
    public void clearMemoryCache(Activity activity) {
        Glide glide = Glide.get(activity);
        if (glide == null) {
            throw null;
        }
        if (!Util.isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        // This drops Glide's in-memory caches and leaves the disk cache untouched.
        glide.clearMemory();
    }

    @Override
    public void loadDrawableResId(Activity activity, ImageView imageView, int drawable) {
        // Boxing the id makes Glide treat the int as an Android resource id. mOptions is not
        // applied, so placeholders and the shared cache settings do not take part.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(Integer.valueOf(drawable));
        requestBuilder.into(imageView);
    }

    public void loadGif(Activity activity, ImageView mImageView, int mImageUrl) {
        RequestManager requestManager = Glide.with(activity);
        if (requestManager == null) {
            throw null;
        } else {
            // asGif decodes the resource as a GifDrawable. mOptions, which disables GIF animation,
            // is not applied to this request.
            RequestBuilder<GifDrawable> requestBuilder = requestManager.asGif();
            requestBuilder.load(Integer.valueOf(mImageUrl));
            requestBuilder.into(mImageView);
        }
    }

    @Override
    public void loadImageToBitmap(Activity activity, String url, ImageCallback callback) {
        String newPath = replaceEscape(url);
        RequestManager requestManager = Glide.with(activity);
        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
        requestBuilder.load(newPath);
        // The target reports only two events: onStart when loading begins and onLoaded with the
        // bitmap. A null callback makes both no-ops.
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap loaded, Transition<? super Bitmap> transition) {
                Bitmap resource = (Bitmap) loaded;
                if (callback != null) {
                    callback.onLoaded(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable drawable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    public void loadImageToGif(Activity activity, int url, ImageView mImageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(Integer.valueOf(url));
        RequestListener<Drawable> callback = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable loaded, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Drawable resource = (Drawable) loaded;
                return false;
            }
        };
        // The listener returns false in both cases, so Glide still lets the ImageView target show
        // the result or the error.
        requestBuilder.listener(callback);
        requestBuilder.into(mImageView);
    }

    @Override
    public void loadUrlImageToRound(Activity activity, ImageView imageView, String path, int defaultResId) {
        String newPath = replaceEscape(path);
        RequestOptions opts = mOptions.clone();
        if (defaultResId > 0) {
            // circleCrop is added in each non-zero branch, after the placeholder and error images.
            opts = opts.placeholder(defaultResId).error(defaultResId).circleCrop();
        } else if (defaultResId != 0) {
            opts = opts.placeholder(R.mipmap.base_def_img_rect).error(R.mipmap.base_def_img_rect).circleCrop();
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(newPath);
        requestBuilder.apply(opts);
        requestBuilder.into(imageView);

    }

    @Override
    public void loadUrlImageToCorner(Activity activity, ImageView imageView, String path, int defaultResId) {
        String newPath = replaceEscape(path);
        RequestOptions opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.placeholder(defaultResId).error(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.placeholder(R.mipmap.base_def_img_rect).error(R.mipmap.base_def_img_rect);
        }
        // The corner radius here is a fixed 8 dp, converted to pixels by the transform's
        // constructor.
        opts = opts.transform(new CornerTransformation(8));
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(newPath);
        requestBuilder.apply(opts);
        requestBuilder.into(imageView);
    }

    @Override
    public void loadUrlImageToCorner(Activity activity, ImageView imageView, String path, int defaultResId, int radius) {
        String newPath = replaceEscape(path);
        RequestOptions opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.placeholder(defaultResId).error(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.placeholder(R.mipmap.base_def_img_rect).error(R.mipmap.base_def_img_rect);
        }
        // The radius is in dp. For example, 12 at density 2.0 gives 24 px corners.
        opts = opts.transform(new CornerTransformation(radius));
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(newPath);
        requestBuilder.apply(opts);
        requestBuilder.into(imageView);
    }

    public void loadUrlImageToCornerWithCrop(Activity activity, ImageView imageView, String path, int defaultResId, int radius) {
        String newPath = replaceEscape(path);
        RequestOptions opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.placeholder(defaultResId).error(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.placeholder(R.mipmap.base_def_img_rect).error(R.mipmap.base_def_img_rect);
        }
        // The image is center-cropped to the target size before the corners are drawn, so the
        // rounding lies on the visible edges.
        opts = opts.transform(new CornerTransformation(activity, radius, true));
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(newPath);
        requestBuilder.apply(opts);
        requestBuilder.into(imageView);
    }

    @Override
    public void setLoadConfig(LoadConfig config) {
        // Stored for the next loadUrlImage or loadFileImage call only. A second call before then
        // replaces the first config.
        mLoadConfig = config;
    }

    /**
     * 将图片绘制成圆角矩形，可选先居中裁剪
     */
    public static class CornerTransformation extends BitmapTransformation {

        /**
         * In pixels. The constructors scale dp by the system display density, but code that
         * assigns the field directly sets raw pixels.
         */
        public float cornerRadius;
        public boolean centerCrop;

        public CornerTransformation(int cornerRadius) {
            // The system density is used, not that of a Context. For example, 8 at density 3.0
            // gives 24 px.
            this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
        }

        public CornerTransformation(Context context, boolean centerCrop) {
            this(8);
            this.centerCrop = centerCrop;
        }

        public CornerTransformation(Context context, int radius, boolean centerCrop) {
            this(radius);
            this.centerCrop = centerCrop;
        }

        /** The radius and crop are part of the cache key, so each variant is cached apart. */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(("mmc.image.CornerTransformation" + cornerRadius + centerCrop).getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // This compares the same two fields that feed the cache key, so equal transforms share
            // cached results.
            return o instanceof CornerTransformation && ((CornerTransformation) o).cornerRadius == cornerRadius
                    && ((CornerTransformation) o).centerCrop == centerCrop;
        }

        @Override
        public int hashCode() {
            // Built from the same string as the disk cache key, so it stays consistent with
            // equals.
            return ("mmc.image.CornerTransformation" + cornerRadius + centerCrop).hashCode();
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // With crop on, the source is first scaled and cropped to outWidth by outHeight.
            // Otherwise the corners are drawn at the source's own size.
            if (centerCrop) {
                return drawRoundedBitmap(pool, TransformationUtils.centerCrop(pool, source, outWidth, outHeight));
            }
            return drawRoundedBitmap(pool, source);
        }

        public final Bitmap drawRoundedBitmap(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // The output matches the source size. Glide's pool.get returns a cleared bitmap, so
            // pixels outside the rounded rect stay transparent.
            Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            // The shader paints source pixels in place. CLAMP only matters outside the source
            // bounds, which the rect never reaches.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            return output;
        }
    }


    private String replaceEscape(String url) {
        if (TextUtils.isEmpty(url)) return url;
        return url.replaceAll("\\\\", "");
    }
}
