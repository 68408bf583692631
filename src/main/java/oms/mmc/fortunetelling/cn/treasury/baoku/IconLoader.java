package oms.mmc.fortunetelling.cn.treasury.baoku;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * App icons loaded with Glide, showing the default icon until (or instead of) the picture.
 */
public class IconLoader {
    private final int defaultRes;
    private boolean paused = false;

    public IconLoader(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public void display(ImageView view, String url) {
        // Reset first, so a recycled view never shows another app's icon while Glide loads.
        view.setImageResource(defaultRes);
        // While paused, only the default icon is set and no request starts.
        if (!paused && url != null && url.length() > 0) {
            Glide.with(view.getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(view);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        paused = true;
    }
}
