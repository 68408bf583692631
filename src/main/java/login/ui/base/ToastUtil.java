/*
 * Process-wide toast helper that keeps a single Toast, created on the first call with that call's
 * context; each later call replaces its text and shows it again, so messages reuse one toast
 * instead of creating new ones.
 */
package login.ui.base;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static ToastUtil instance;
    public Toast toast;

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToastResId(Context context, int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.show();
    }

    public void showToast(Context context, String string) {
        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        }
        toast.setText(string);
        toast.show();
    }

}
