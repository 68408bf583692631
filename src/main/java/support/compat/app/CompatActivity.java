package support.compat.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's compat screens (AppCompatActivity's role); lets a screen choose whether its
 * content keeps clear of the system bars.
 */
public class CompatActivity extends AppCompatActivity {

    /**
     * false lets the content draw under the status bar (used with a transparent status bar).
     */
    public void setFitSystemWindow(boolean fit) {
        ViewGroup content = findViewById(android.R.id.content);
        // Acts on the first child of android.R.id.content, the layout given to setContentView.
        // Call it after that; before it, nothing changes.
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (root != null) {
            root.setFitsSystemWindows(fit);
        }
    }
}
