package oms.mmc.liba_login.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** Image view that loads its picture from a URL. */
public class SmartImageView extends AppCompatImageView {
    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        // Glide ties the load to this view's context. A later call replaces the request still
        // running on this view.
        Glide.with(getContext()).load(url).into(this);
    }
}
