package oms.mmc.app.eightcharacters.lib_kanshouxiang.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oms.mmc.util.AppContextUtil;

/**
 * Bitmap helpers: saving a drawing as a JPEG in the app's files and freeing bitmaps.
 */
public class BitmapUtils {
    /**
     * Does nothing for null or an already recycled bitmap, so it may be called more than once.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Saves the bitmap under files/ksx/ and returns its path, or null when it cannot be written. */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(AppContextUtil.getContext().getFilesDir(), "ksx");
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "palm_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 on the 0-100 scale. The try block closes the file in every case.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
