/*
 * Centered dialog that shows the guide-report layout and passes taps on its tv_go view to a
 * listener the caller assigns after construction.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.device.ThrottledClickListener;

import analytics.auto.track.agent.ClickTracker;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;

public final class GuideReportDialog extends Dialog {
    /**
     * Public and assigned after construction; a click made while it is null is only tracked.
     */
    public ThrottledClickListener listener;

    public GuideReportDialog(Activity context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ksx_dialog_guide_report);

        // Tapping outside the dialog closes it, and the window gravity centers it whenever
        // attributes are available.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER;
            }
        }
        TextView share = findViewById(R.id.tv_go);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ClickTracker records the click before it is passed on, so tracking happens
                // whether or not a listener is set.
                ClickTracker.trackClick(view);
                ThrottledClickListener listener = GuideReportDialog.this.listener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }
}
