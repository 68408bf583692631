package app.image;

import android.graphics.Bitmap;

/**
 * Callback for loading a bitmap.
 *
 */
public interface ImageCallback {
   /**
    * onStart is called before onLoaded receives the bitmap.
    */
   void onStart();
   void onLoaded(Bitmap  bitmap);
}
