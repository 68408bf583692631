package calravio.talvavan.com.lib.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageHelper;
import calravio.talvavan.com.lib.model.CalraVioEntity;

/**
 * One ad slot of the operating list: the material's image with its title below.
 */
public class AdLayout extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;

    public AdLayout(Context context) {
        this(context, null);
    }

    /**
     * Views are built in code; attrs are passed only to LinearLayout.
     */
    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is 80 dp tall at any width and cropped to fill; the title below wraps its
        // text.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * getResources().getDisplayMetrics().density)));
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(Activity activity, CalraVioEntity.MaterialBean material) {
        // The title is set first, so it shows while the image loads.
        titleView.setText(material.getTitle());
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, material.getImg_url(), imageView, 0);
    }
}
