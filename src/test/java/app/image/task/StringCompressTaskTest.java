package app.image.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.ExifInterface;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callback3.CallbackHolder;
import app.image.options.CompressDefaults;

@RunWith(RobolectricTestRunner.class)
public class StringCompressTaskTest {

    @Test
    public void photoStoredSidewaysComesOutUpright() throws Exception {
        // a portrait shot kept in landscape pixel order, tagged to be turned 90 degrees
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        AtomicReference<Object> result = new AtomicReference<>();
        StringCompressTask task = new StringCompressTask(photo.getAbsolutePath(), new CompressDefaults().options);
        task.resultHolder = new CallbackHolder<>(result::set);
        task.run();
        shadowOf(Looper.getMainLooper()).idle();

        BufferedImage upload = ImageIO.read(new File((String) result.get()));
        assertEquals(120, upload.getWidth());
        assertEquals(160, upload.getHeight());
    }
}
