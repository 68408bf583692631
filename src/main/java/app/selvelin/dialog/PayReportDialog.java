package app.selvelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import app.device.ThrottledClickListener;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

/**
 * Shown on the report screen when the payment came back paid: the report is unlocked.
 */
public final class PayReportDialog extends Dialog {

    public PayReportDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or tv_ok is not found.
        setContentView(R.layout.ksx_dialog_pay_report);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The dialog is centred; with no window it keeps its default placement.
            window.getAttributes().gravity = Gravity.CENTER;
        }
        // Throttled so a quick double tap on OK is handled once.
        findViewById(R.id.tv_ok).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
    }
}
