package oms.mmc.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the palm app v1: the hand photo (folderName/fileName under PathConfig.baseDir),
 * the traced picture (outputName), and saving, loading and capturing bitmaps.
 */
public class ImageUtils {
    public static String folderName = "Masters";
    public static String fileName = "hand.jpg";
    public static String outputName = "hand_lines.jpg";
    /**
     * Copies outputName's value when the class loads; a later change to outputName does not
     * follow.
     */
    public static String currentImageName = outputName;
    public static String historySubDir = "Masters/HistoryMasters";
    /**
     * Built once when the class loads. Later changes to baseDir, folderName or fileName leave it
     * unchanged.
     */
    public static String imagePath = PathConfig.baseDir + "/" + folderName + "/" + fileName;

    /** Writes the bitmap as JPEG to dir/subDir/name (an empty subDir writes to dir/name). */
    public static void saveBitmap(Bitmap bitmap, String subDir, String dir, String name) {
        if (bitmap == null) {
            return;
        }
        // With a null or empty subDir, the file goes straight into dir.
        File folder = (subDir == null || subDir.length() == 0) ? new File(dir) : new File(dir, subDir);
        // If the folder cannot be made, the bitmap is dropped without any error.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // JPEG at quality 90; write errors are only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadBitmap(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for a missing or unreadable file; that becomes an IOException
        // here.
        if (bitmap == null) {
            throw new IOException("cannot read " + path);
        }
        return bitmap;
    }

    /** Draws the view as it is laid out into a new bitmap. */
    public static Bitmap captureView(Activity activity, View view) {
        // Clamped to 1 because Bitmap.createBitmap throws on a zero size, as it would for a view
        // not yet laid out.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
