package app.image.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import app.image.options.CompressOptions;
import app.image.registry.TaskRegistry;
import app.kit.module.common.base.App;

/**
 * Compresses the image file at a path into a JPEG in the app's cache folder, turned upright as its
 * EXIF orientation says, and delivers the new path (null when the file cannot be read or written).
 */
public class StringCompressTask extends AsyncCompressTask {
    public final String path;
    public final CompressOptions options;

    public StringCompressTask(String path, CompressOptions options) {
        this.path = path;
        this.options = options;
    }

    @Override
    public void run() {
        String result = null;
        try {
            if (path != null && new File(path).isFile()) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                int side = Math.max(bounds.outWidth, bounds.outHeight);
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = 1;
                while (options.maxSide > 0 && side / (decode.inSampleSize * 2) >= options.maxSide) {
                    decode.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
                if (bitmap != null) {
                    // The JPEG written below carries no EXIF, so a photo tagged to be shown turned
                    // is turned here.
                    int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                            : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                    if (degrees != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degrees);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (options.maxSide > 0 && longer > options.maxSide) {
                        float scale = options.maxSide / (float) longer;
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                                Math.round(bitmap.getHeight() * scale), true);
                    }
                    File out = new File(App.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, fos);
                    } finally {
                        fos.close();
                    }
                    result = out.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        TaskRegistry.Holder.instance.tasks.values().remove(this);
        deliver(result);
    }
}
