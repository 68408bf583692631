package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric creates the manifest's Application, then this starts the
 * LAUNCHER activity and follows the screens it opens, printing each one and the texts it shows,
 * and writes a screenshot of the last one to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // the app's hosts go to the stand-in server on loopback
        server.StubServer.start();
        System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity last = null;
        // Follows at most 5 screens; when a screen starts nothing, the intent is null and the
        // chain ends.
        for (int i = 0; intent != null && i < 5; i++) {
            // Only explicit intents work here, since an implicit one has no component.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the work the screen posted during setup before its texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[start] screen: " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("[start]   shows: " + texts);
            last = activity;
            // Takes the oldest startActivity intent from this screen and removes it from the
            // queue.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // on the main screen, open each tab of the tab bar in turn (ids looked up by name)
        if (last != null && !last.isFinishing()) {
            for (String tab : new String[] {"rb_ww", "rb_qc", "rb_wd", "rb_sx"}) {
                int id = last.getResources().getIdentifier(tab, "id", last.getPackageName());
                // getIdentifier gives 0 for an unknown name, and the first tab that is missing
                // ends the loop.
                View button = id == 0 ? null : last.findViewById(id);
                if (button == null) break;
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                StringBuilder texts = new StringBuilder();
                collectTexts(last.getWindow().getDecorView(), texts);
                System.out.println("[start]   tab " + tab + " shows: " + texts);
            }
        }
        if (last != null) {
            View root = last.getWindow().getDecorView();
            // A view that was never laid out has size 0, and createBitmap throws on 0, hence the
            // 1-pixel minimum.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screenshots/start.png");
            // The path is relative to the working directory of the test run.
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[start] screenshot: " + out.getAbsolutePath());
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
