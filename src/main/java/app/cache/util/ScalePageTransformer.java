/*
 * Fades and shrinks ViewPager pages by their offset from the center. A page at 0 is fully opaque
 * at full size, and pages toward ±1 fade linearly to minAlpha. Pages beyond ±1 sit at minAlpha and
 * minScale.
 */
package app.cache.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * <pre>
 *     设置自定义的PageTransformer，用于设置ViewPager切换缩放效果
 * </pre>
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    public float minAlpha = 0.5f;
    public float minScale = 0.9f;


    public ScalePageTransformer(float minAlpha, float minScale) {
        this.minAlpha = minAlpha;
        this.minScale = minScale;
    }


    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(minAlpha);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 0) {
            // Alpha is minAlpha plus a share of (1 - minAlpha), so with minAlpha 0.5 the centered page
            // gets 1.0 and a page at -0.5 gets 0.75.
            page.setAlpha(minAlpha + (1 + position) * (1 - minAlpha));
            // Scale is 1 - |position| floored at minScale, so with minScale 0.9 a page at -0.05
            // scales to 0.95 and one at -0.5 stays at 0.9.
            page.setScaleX(Math.max(minScale, (1 - Math.abs(position))));
            page.setScaleY(Math.max(minScale, (1 - Math.abs(position))));
        } else {
            page.setAlpha(minAlpha + (1 - position) * (1 - minAlpha));
            page.setScaleX(Math.max(minScale, (1 - Math.abs(position))));
            page.setScaleY(Math.max(minScale, (1 - Math.abs(position))));
        }
    }
}
