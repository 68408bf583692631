package com.android.volley.toolbox;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The network image view shows the image its loader gives for its URL. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

    @Test
    public void showsTheImageOfItsUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageLoader loader = new ImageLoader(null, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return bitmap;
            }

            @Override
            public void putBitmap(String url, Bitmap image) {
            }
        });
        NetworkImageView view = new NetworkImageView(activity, null);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        view.setImageUrl("http://127.0.0.1/palm.png", loader);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
