package lib.support.action.core.tip;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velviria.core.action.model.TipActivityInfo;
import com.velviria.core.action.view.TagFlowLayout;

import java.util.List;

/**
 * One tag (a text button) per button of the tip dialog.
 */
public class TagAdapter {
    public final Activity activity;
    public final List<TipActivityInfo.Button> buttons;

    public TagAdapter(Activity activity, List<TipActivityInfo.Button> buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    public int getCount() {
        // A null list counts as no tags.
        return buttons == null ? 0 : buttons.size();
    }

    public View getView(TagFlowLayout parent, int position) {
        TextView tag = new TextView(activity);
        // This is 8 dp in pixels, truncated. At density 2.0 it is 16 px, giving 32 px left and
        // right and 16 px top and bottom.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tag.setPadding(pad * 2, pad, pad * 2, pad);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(0xFF1E88E5);
        tag.setText(buttons.get(position).text);
        return tag;
    }
}
