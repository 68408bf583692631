package oms.mmc.app.eightcharacters.lib_kanshouxiang.view.ppw;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;

/**
 * Hint over the photo after a line is drawn: the line's name with "redo" and "next" buttons,
 * whose clicks go to the given listener.
 */
public class PhotoPopupWindow extends PopupWindow {
    private final TextView textView;

    public PhotoPopupWindow(Activity activity, View.OnClickListener listener) {
        // Inflated without a parent, so the size comes from the two values given here.
        super(LayoutInflater.from(activity).inflate(R.layout.ksx_popup_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getContentView();
        textView = (TextView) content.findViewById(R.id.ksx_popup_text);
        // Both buttons share one listener, which has to tell them apart by view id, bt_redo or
        // bt_next.
        content.findViewById(R.id.bt_redo).setOnClickListener(listener);
        content.findViewById(R.id.bt_next).setOnClickListener(listener);
    }

    public void show(View anchor, CharSequence text) {
        textView.setText(text);
        // If the window is already showing, only the text changes, so repeated calls do not open a
        // second window.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }
}
