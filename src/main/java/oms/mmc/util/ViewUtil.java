package oms.mmc.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * View look-up and click binding helpers of the old base library.
 */
public class ViewUtil {

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View setOnClickListener(Activity activity, Integer id, View.OnClickListener listener) {
        // A null id throws when it is unboxed to int.
        return bindClick(activity.findViewById(id), listener);
    }

    public static View setOnClick(Activity activity, int id, View.OnClickListener listener) {
        return bindClick(activity.findViewById(id), listener);
    }

    public static View setOnClick(View parent, int id, View.OnClickListener listener) {
        return bindClick(parent, id, listener);
    }

    /** Sets the listener on the child of parent with that id and returns the child. */
    public static View bindClick(View parent, int id, View.OnClickListener listener) {
        return bindClick(parent.findViewById(id), listener);
    }

    private static View bindClick(View view, View.OnClickListener listener) {
        // When no view has the id, nothing is bound and null is returned.
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /** Height of a tall dialog: four fifths of the screen height. */
    public static int getDialogHeight(Context context) {
        // Multiplying before dividing keeps the integer result exact enough: 1280 * 4 / 5 = 1024.
        return context.getResources().getDisplayMetrics().heightPixels * 4 / 5;
    }
}
