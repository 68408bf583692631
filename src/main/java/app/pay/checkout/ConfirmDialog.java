/*
 * A non-cancelable confirmation dialog sized to three quarters of the screen width and a quarter
 * of its height, with selectable content text. It handles only its close icon itself. The sure and
 * cancel buttons are public so that callers attach their own listeners, as PayHelper and the pay
 * confirm and cancel listeners do.
 */
package app.pay.checkout;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.pay.R;

import analytics.auto.track.agent.ClickTracker;

public class ConfirmDialog extends BasePayDialog implements View.OnClickListener {

    public ImageView closeButton;
    public TextView sureButton;
    public TextView cancelButton;
    public TextView contentView;

    public ConfirmDialog(Activity activity) {
        super(activity);

        View parent = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_sure_false, null);
        closeButton = parent.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        sureButton = parent.findViewById(R.id.tv_sure);
        cancelButton = parent.findViewById(R.id.tv_cancel);
        contentView = parent.findViewById(R.id.tv_content);
        contentView.setTextIsSelectable(true);
        setContentView(parent);
        // The back key and outside touches no longer close the dialog, so only a click that calls
        // dismiss removes it.
        setCancelable(false);

        Window w = getWindow();
        Point size = new Point();
        WindowManager m = w.getWindowManager();
        Display d = m.getDefaultDisplay();
        d.getSize(size);

        WindowManager.LayoutParams p = w.getAttributes();
        // Example: a 1080 by 1920 display gives a window of 810 by 480 pixels.
        p.width = (int) (size.x * 0.75F);
        p.height = (int) (size.y * 0.25F);
        w.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (v == closeButton) {
            dismiss();
        }
    }
}
