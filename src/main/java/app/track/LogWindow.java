/*
 * Shows log lines in a single full-screen, translucent overlay window that lets touches pass
 * through and takes no focus. appendLog builds the view, layout params and window manager together
 * on first use from DeviceContext.appContext and adds the window. Later calls prepend the entry to
 * logText and refresh the attached view. If any of the three window fields is null, the call goes
 * back to creation.
 */
package app.track;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.context.DeviceContext;

import com.example.liba_datapick.R;

public class LogWindow {
    public View rootView;
    public TextView logTextView;
    /**
     * Accumulated text shown in the overlay, newest entry first.
     */
    public String logText = "";
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public static class InstanceHolder {
        public static final LogWindow INSTANCE = new LogWindow();
    }

    private LogWindow() {
    }

    public void appendLog(String logStr) {
        if (this.rootView == null || this.layoutParams == null || this.windowManager == null) {
            // the first call only creates the overlay window
            if (this.windowManager == null || this.layoutParams == null || this.rootView == null) {
                // makes sure the shared DeviceContext instance exists
                DeviceContext deviceContext = DeviceContext.DeviceContextHolder.instance;
                Context context = DeviceContext.appContext;
                this.rootView = LayoutInflater.from(context).inflate(R.layout.log_window_view, null);
                this.logTextView = rootView.findViewById(R.id.tv_log);
                this.logTextView.setText(this.logText);

                this.windowManager = (WindowManager) context.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                this.layoutParams = new WindowManager.LayoutParams();
                // Overlay window type on API 26 and later; earlier versions get the fixed type
                // value instead.
                this.layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : 2002;
                // These flags stop the window from receiving touches or focus, so the app beneath
                // stays usable while the log covers the screen.
                this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                this.layoutParams.gravity = Gravity.TOP;
                this.layoutParams.format = PixelFormat.TRANSLUCENT;
                this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                this.windowManager.addView(this.rootView, this.layoutParams);
            }
        } else {
            // Newest entry goes first: with logText "b" and logStr "c" the text becomes "c\nb";
            // the first entry on empty text becomes "a\n".
            this.logText = logStr + "\n" + this.logText;
            this.logTextView.setText(this.logText);
            // Reapplies the unchanged params to the attached view after its text changes.
            this.windowManager.updateViewLayout(this.rootView, this.layoutParams);
        }

    }
}
