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

import f.c.a.f_2;
import f.c.a.g_2;
import f.c.a.k.i.i_2;
import f.c.a.k.k.b.e_2;
import f.c.a.k.k.b.t;
import f.c.a.o.d_2;
import f.c.a.o.f.h_2;
import f.c.a.o.g.b_2;

import app.image.ImageCallback;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Loads images into views and bitmaps through the image library, with optional placeholders and
 * rounded corners.
 */
public class GlideImageLoader implements ImageLoader {

    public static final long serialVersionUID = 6785386342729186225L;

    /**
     * Base request options built once in the constructor; every load method starts from
     * mOptions.clone() rather than from mOptions itself.
     */
    public d_2 mOptions;

    /**
     * One-shot setting read only by loadUrlImage and loadFileImage, which reset it to null. Call
     * setLoadConfig again before each load that needs it.
     */
    public LoadConfig mLoadConfig;

    public GlideImageLoader() {
        mOptions = new d_2()
                .a(f.c.a.k.k.f.i_2.b, Boolean.valueOf(true))
                .a(false)
                .a(i_2.a);
    }

    /**
     * A positive defaultResId is used as the placeholder. A negative one falls back to
     * base_def_img_rect. Zero sets no placeholder.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void loadUrlImage(Activity activity, ImageView imageView, String path, int defaultResId) {
        // Backslashes are removed before the path is used as the load model.
        String newPath = replaceEscape(path);
        d_2 opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.b(defaultResId).a(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.b(R.mipmap.base_def_img_rect).a(R.mipmap.base_def_img_rect);
        }
        if (mLoadConfig != null && mLoadConfig.isLoadToCorner()) {
            // With center crop the radius starts at 8 and the image is cropped to the target size.
            // Without it the radius is 8 and the source is rounded at its own size.
            CornerTransformation transformation = mLoadConfig.isFitCenterCrop()
                    ? new CornerTransformation(activity, true)
                    : new CornerTransformation(8);
            // A non-zero config radius replaces the radius in pixels as is. The constructor
            // default is scaled by screen density: 8 at density 3 gives 24px, but a config radius
            // of 8 stays 8px.
            if (mLoadConfig.getCornerRadius() != 0) {
                transformation.cornerRadius = mLoadConfig.getCornerRadius();
            }
            opts = opts.a(transformation, true);
        }
        // Cleared here so the config applies to this single load and never to the next call.
        mLoadConfig = null;
        f_2<Drawable> requestBuilder = f.c.a.c_2.a(activity).a(newPath);
        requestBuilder.a(opts);
        requestBuilder.a(imageView);
    }

    /**
     * Unlike loadUrlImage, a negative defaultResId sets no placeholder. The config's center-crop
     * flag is ignored; only corner and radius are read.
     */
    @Override
    public void loadFileImage(Activity activity, ImageView imageView, String path, int defaultResId) {
        d_2 opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.b(defaultResId).a(defaultResId);
        }
        if (mLoadConfig != null && mLoadConfig.isLoadToCorner()) {
            CornerTransformation transformation = new CornerTransformation(8);
            if (mLoadConfig.getCornerRadius() != 0) {
                transformation.cornerRadius = mLoadConfig.getCornerRadius();
            }
            opts = opts.a(transformation, true);
        }
        mLoadConfig = null;
        g_2 requestManager = f.c.a.c_2.a(activity);
        File file = new File(path);
        f_2 requestBuilder = requestManager.d();
        // 直接设置要加载的文件
        requestBuilder.h = file;
        requestBuilder.k = true;
        requestBuilder.a(opts);
        requestBuilder.a(imageView);
    }

    /**
     * Throws IllegalArgumentException with the background-thread message when f.c.a.q.i_2.b()
     * returns false.
     */
    @Override
    public void clearMemoryCache(Activity activity) {
        f.c.a.c_2 glide = f.c.a.c_2.b(activity);
        if (glide == null) {
            throw null;
        }
        if (!f.c.a.q.i_2.b()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        glide.a.f_4.a().clear();
    }

    @Override
    public void loadDrawableResId(Activity activity, ImageView imageView, int drawable) {
        f_2 requestBuilder = f.c.a.c_2.a(activity).a(Integer.valueOf(drawable));
        requestBuilder.a(imageView);
    }

    public void loadGif(Activity activity, ImageView mImageView, int mImageUrl) {
        g_2 requestManager = f.c.a.c_2.a(activity);
        if (requestManager == null) {
            throw null;
        } else {
            f_2 requestBuilder = requestManager.a(f.c.a.k.k.f.c_2.class);
            requestBuilder.a(g_2.l);
            requestBuilder.a(Integer.valueOf(mImageUrl));
            requestBuilder.a(mImageView);
        }
    }

    /**
     * The callback may be null. Its onStart runs from the drawable callback and onLoaded receives
     * the decoded Bitmap.
     */
    @Override
    public void loadImageToBitmap(Activity activity, String url, ImageCallback callback) {
        String newPath = replaceEscape(url);
        g_2 requestManager = f.c.a.c_2.a(activity);
        f_2<Bitmap> requestBuilder = requestManager.c();
        requestBuilder.a(newPath);
        requestBuilder.a(new f.c.a.o.f.f_2() {
            @Override
            public void a(Object loaded, b_2 transition) {
                Bitmap resource = (Bitmap) loaded;
                if (callback != null) {
                    callback.onLoaded(resource);
                }
            }

            @Override
            public void a(Drawable drawable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    public void loadImageToGif(Activity activity, int url, ImageView mImageView) {
        f_2 requestBuilder = f.c.a.c_2.a(activity).a(Integer.valueOf(url));
        f.c.a.o.c_2 callback = new f.c.a.o.c_2() {
            @Override
            public boolean a(GlideException e, Object model, h_2 target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean a(Object loaded, Object model, h_2 target, DataSource dataSource, boolean isFirstResource) {
                Drawable resource = (Drawable) loaded;
                return false;
            }
        };
        // Replaces any listeners already set on this builder, so callback is the only one.
        requestBuilder.i = null;
        requestBuilder.i = new ArrayList<>();
        requestBuilder.i.add(callback);
        requestBuilder.a(mImageView);
    }

    /**
     * Same placeholder rules as loadUrlImage. The extra transformation is added only when
     * defaultResId is non-zero. This method never reads or clears mLoadConfig.
     */
    @Override
    public void loadUrlImageToRound(Activity activity, ImageView imageView, String path, int defaultResId) {
        String newPath = replaceEscape(path);
        d_2 opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.b(defaultResId).a(defaultResId).b(DownsampleStrategy.c, new f.c.a.k.k.b.i_2());
        } else if (defaultResId != 0) {
            opts = opts.b(R.mipmap.base_def_img_rect).a(R.mipmap.base_def_img_rect).b(DownsampleStrategy.c, new f.c.a.k.k.b.i_2());
        }
        f_2<Drawable> requestBuilder = f.c.a.c_2.a(activity).a(newPath);
        requestBuilder.a(opts);
        requestBuilder.a(imageView);

    }

    @Override
    public void loadUrlImageToCorner(Activity activity, ImageView imageView, String path, int defaultResId) {
        String newPath = replaceEscape(path);
        d_2 opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.b(defaultResId).a(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.b(R.mipmap.base_def_img_rect).a(R.mipmap.base_def_img_rect);
        }
        // Fixed radius of 8, scaled by density in CornerTransformation. mLoadConfig is not read
        // here.
        opts = opts.a(new CornerTransformation(8), true);
        f_2<Drawable> requestBuilder = f.c.a.c_2.a(activity).a(newPath);
        requestBuilder.a(opts);
        requestBuilder.a(imageView);
    }

    @Override
    public void loadUrlImageToCorner(Activity activity, ImageView imageView, String path, int defaultResId, int radius) {
        String newPath = replaceEscape(path);
        d_2 opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.b(defaultResId).a(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.b(R.mipmap.base_def_img_rect).a(R.mipmap.base_def_img_rect);
        }
        // radius is in density-independent units; CornerTransformation multiplies it by screen
        // density.
        opts = opts.a(new CornerTransformation(radius), true);
        f_2<Drawable> requestBuilder = f.c.a.c_2.a(activity).a(newPath);
        requestBuilder.a(opts);
        requestBuilder.a(imageView);
    }

    public void loadUrlImageToCornerWithCrop(Activity activity, ImageView imageView, String path, int defaultResId, int radius) {
        String newPath = replaceEscape(path);
        d_2 opts = mOptions.clone();
        if (defaultResId > 0) {
            opts = opts.b(defaultResId).a(defaultResId);
        } else if (defaultResId != 0) {
            opts = opts.b(R.mipmap.base_def_img_rect).a(R.mipmap.base_def_img_rect);
        }
        // Crops to the target size first, then rounds with radius times density.
        opts = opts.a(new CornerTransformation(activity, radius, true), true);
        f_2<Drawable> requestBuilder = f.c.a.c_2.a(activity).a(newPath);
        requestBuilder.a(opts);
        requestBuilder.a(imageView);
    }

    /**
     * Affects only the next loadUrlImage or loadFileImage call.
     */
    @Override
    public void setLoadConfig(LoadConfig config) {
        mLoadConfig = config;
    }

    /**
     * 将图片绘制成圆角矩形，可选先居中裁剪
     */
    public static class CornerTransformation extends e_2 {

        public float cornerRadius;
        public boolean centerCrop;

        /**
         * Converts dp to pixels with the system display density, for example 8 at density 2.0
         * gives 16px.
         */
        public CornerTransformation(int cornerRadius) {
            this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
        }

        public CornerTransformation(Context context, boolean centerCrop) {
            // The Context is not used; the radius is always the 8dp default.
            this(8);
            this.centerCrop = centerCrop;
        }

        public CornerTransformation(Context context, int radius, boolean centerCrop) {
            this(radius);
            this.centerCrop = centerCrop;
        }

        @Override
        public void a(MessageDigest messageDigest) {

        }

        @Override
        public Bitmap a(f.c.a.k.i.y.e_2 pool, Bitmap source, int outWidth, int outHeight) {
            // Cropping first makes the rounded corners match the target bounds instead of the
            // source edges.
            if (centerCrop) {
                return drawRoundedBitmap(pool, t.a(pool, source, outWidth, outHeight));
            }
            return drawRoundedBitmap(pool, source);
        }

        /**
         * Returns null for a null source. Otherwise the output has the source's size and the area
         * outside the rounded rectangle is left as the pool bitmap was supplied.
         */
        public final Bitmap drawRoundedBitmap(f.c.a.k.i.y.e_2 pool, Bitmap source) {
            if (source == null) return null;
            Bitmap output = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            // CLAMP on both axes repeats edge pixels if the drawn rectangle ever exceeds the
            // source. Here it equals the source size.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            return output;
        }
    }


    /**
     * Null or empty input is returned unchanged. Every backslash is removed, so "a\/b" becomes
     * "a/b".
     */
    private String replaceEscape(String url) {
        if (TextUtils.isEmpty(url)) return url;
        return url.replaceAll("\\\\", "");
    }
}
