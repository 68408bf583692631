/*
 * A clickable text span that draws its text in a given color resource without an underline,
 * optionally at a given text size. Clicks are recorded with ClickTracker and then passed to an
 * optional ThrottledClickListener.
 */
package app.cache.util;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.kit.module.common.base.App;

import app.device.ThrottledClickListener;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import analytics.auto.track.agent.ClickTracker;

import kotlin.jvm.internal.Intrinsics;

public final class HighlightSpan extends ClickableSpan {
    public final Float textSize;
    public final int colorRes;
    public final ThrottledClickListener listener;

    public HighlightSpan(int colorRes, Float textSize, ThrottledClickListener listener) {
        this.colorRes = colorRes;
        this.textSize = textSize;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Tracking runs before the null check, so it happens even for a null widget, just before
        // the throw.
        ClickTracker.trackClick(widget);
        if (widget == null) {
            Intrinsics.throwJavaNpe("widget");
            throw null;
        } else {
            ThrottledClickListener listener = this.listener;
            if (listener != null) {
                listener.onClick(widget);
            }

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds == null) {
            Intrinsics.throwJavaNpe("ds");
            throw null;
        } else {
            // super sets the link color and an underline first; the lines below override both.
            super.updateDrawState(ds);
            int color = colorRes;
            ds.setColor(Build.VERSION.SDK_INT >= 23 ?
                    ResourcesCompat.getColor(App.getInstance().getResources(), color, null) :
                    ContextCompat.getColor(App.getInstance(), color));
            ds.setUnderlineText(false);
            // A null textSize keeps the paint's current size; otherwise the value is applied in
            // pixels.
            Number size = (Number) this.textSize;
            if (size != null) {
                ds.setTextSize(size.floatValue());
            }
        }
    }
}
