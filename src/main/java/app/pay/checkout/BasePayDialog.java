/*
 * Base dialog for the checkout. At construction it drops the title bar, sets a transparent
 * background drawable and full opacity, and keeps the window's layout parameters in a public field
 * with content-wrapping height and centred gravity.
 */
package app.pay.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talvavan.pay.R;

public class BasePayDialog extends Dialog {

    public WindowManager.LayoutParams layoutParams;

    public BasePayDialog(Context activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pay_transparent_bg);
        Window window = getWindow();
        layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0F; // 0.0-1.0
        window.setAttributes(layoutParams);
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
    }
}
