/*
 * A non-cancelable dialog showing only the loading layout; with no buttons, it stays up until code
 * calls dismiss.
 */
package app.pay.checkout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.talvavan.pay.R;

public class LoadingDialog extends BasePayDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_loading, null);
        setContentView(parent);
        setCancelable(false);
    }
}
