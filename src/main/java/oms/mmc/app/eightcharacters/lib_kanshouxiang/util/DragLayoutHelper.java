package oms.mmc.app.eightcharacters.lib_kanshouxiang.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CanDragLayout;

/** Shows the floating entry image of the main screen over its draggable layer. */
public class DragLayoutHelper {
    public static void setup(Activity activity, CanDragLayout layout, ImageView image) {
        // If either view is missing, nothing is changed and the floating entry stays as it was.
        if (layout == null || image == null) {
            return;
        }
        image.setImageResource(R.drawable.ksx_main_float_entry);
        image.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }
}
