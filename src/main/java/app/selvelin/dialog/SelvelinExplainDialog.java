package app.selvelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import analytics.auto.track.agent.ClickTracker;
import app.device.ThrottledClickListener;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

/**
 * The palm-photo agreement shown before the first upload; its "next" button forwards to the
 * listener the home tab sets (which opens the upload screen).
 */
public final class SelvelinExplainDialog extends Dialog {
    public ThrottledClickListener listener;

    public SelvelinExplainDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
    }

    /**
     * The field is read at each tap, so the latest listener set wins; with none, a tap is only
     * tracked.
     */
    public void setClickListener(ThrottledClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or tv_next is not found.
        setContentView(R.layout.ksx_dialog_selvelin_explain);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
        }
        TextView next = findViewById(R.id.tv_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is tracked even when no listener is set.
                ClickTracker.trackClick(view);
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }
}
