package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.utils.SharePlatformHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.launch.guide.ShareDialog;
import share.callback.ShareCallback;
import share.launch.ShareContent;
import share.launch.ShareEntry;
import server.FileProviderReset;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    /**
     * Records each callback as "event platform" so the test can check which answer a platform
     * gave.
     */
    final List<String> answers = new ArrayList<>();

    ShareCallback callback() {
        return new ShareCallback() {
            @Override
            public void onStart(Platform platform) {
                answers.add("start " + platform.getName());
            }

            @Override
            public void onComplete(Platform platform) {
                answers.add("done " + platform.getName());
            }

            @Override
            public void onError(Platform platform, Throwable e) {
                answers.add("error " + platform.getName());
            }

            @Override
            public void onCancel(Platform platform) {
                answers.add("cancel " + platform.getName());
            }
        };
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each time so the
     * task's posted results run. It returns silently on timeout; callers assert afterwards.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reportShareOpensTheSheetAPlatformAnswersAndMoreOpensTheChooser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sheet lists only platforms whose app is installed: QQ is.
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qqApp);
        // Clears the static platform list so a value left by an earlier test doesn't carry over.
        SharePlatformHelper.enabledPlatforms = null;
        FileProviderReset.reset();
        ShareContent content = new ShareContent();
        content.title = "My palm report";
        content.text = "Life line: long";
        content.url = "https://h5.askapp.example/report/9";
        content.bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ShareDialog dialog = new ShareDialog(activity);
        new ShareTasks.ShareAsyncTask(activity, null, dialog, callback(), content).execute();
        idleUntil(dialog::isShowing);
        assertTrue(dialog.isShowing());
        // The share image must already be written to disk when the sheet shows.
        assertTrue(new java.io.File(dialog.imagePath).exists());

        List<ShareEntry> platforms = SharePlatformHelper.getEnableSharePlatform(activity);
        RecyclerView list = dialog.recyclerView;
        // One item beyond the platforms: the last item is "more".
        assertEquals(platforms.size() + 1, list.getAdapter().getItemCount());
        // The RecyclerView creates child views only once it is measured and laid out; 900 by 1200
        // leaves room for every item, so getChildAt can reach them by adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 900, 1200);
        int qq = -1;
        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).platform == MMCShareConstant.PlatformType.qq) {
                qq = i;
            }
        }
        assertTrue(qq >= 0);
        list.getChildAt(qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the QQ share ends through onError.
        assertTrue(answers.toString(), answers.contains("error QQ"));

        // "more": the system chooser with the text and the share image.
        new ShareTasks.ShareAsyncTask(activity, null, dialog = new ShareDialog(activity), callback(), content).execute();
        ShareDialog second = dialog;
        idleUntil(second::isShowing);
        second.recyclerView.measure(0, 0);
        second.recyclerView.layout(0, 0, 900, 1200);
        // Position platforms.size() is the "more" item.
        second.recyclerView.getChildAt(platforms.size()).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the content text and the url joined by a space.
        assertEquals("Life line: long https://h5.askapp.example/report/9", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(ShadowDialog.getShownDialogs().contains(second));
    }
}
