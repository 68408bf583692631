package app.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import mmc.image.GlideImageLoader;
import server.StubServer;
import server.routes.InfraRoutes;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    @Test
    public void imagesLoadThroughGlide() throws Exception {
        // A real PNG gives Glide decodable bytes to fetch from the server.
        Bitmap source = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF22AA44);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        StubServer server = StubServer.start();
        String url = InfraRoutes.publishMedia(server, "/media/avatar.png", png.toByteArray());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageHelper helper = ImageHelper.SingletonHolder.INSTANCE;
        // The singleton has to be backed by Glide for this test to mean anything.
        assertTrue(helper.getImageLoader() instanceof GlideImageLoader);

        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        helper.getImageLoader().loadImageToBitmap(activity, url, new ImageCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                loaded.set(bitmap);
            }
        });
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        helper.loadImage(activity, url, view, 0);
        // Glide delivers results through the main looper, so the looper is idled repeatedly. The
        // loop gives up after 300 × 20 ms, about 6 s.
        for (int i = 0; i < 300 && loaded.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("bitmap delivered", loaded.get());
        // At least one fetch is required, not exactly one, because two loads of the same url run
        // here.
        assertTrue(server.received("/media/avatar.png").size() >= 1);
        // A null context counts as invalid.
        assertTrue(helper.isContextInvalid(null));
    }
}
