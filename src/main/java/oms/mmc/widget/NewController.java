/*
 * Draws an optional drawable in a corner or the centre of a host view, unless a per-key flag in
 * the new_controller SharedPreferences file marks it dismissed. The host view calls
 * drawWithGravity from its draw method. The key, drawable and gravity come from XML attributes.
 * markKeyDismissed writes the flag, but controllers already built keep the hidden value they read
 * at construction.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import oms.mmc.R;

public class NewController {
    private Drawable drawable;
    private Resources resources;
    private SharedPreferences preferences;
    /**
     * Read in loadPreferences and again when an XML key is given; never refreshed afterwards.
     */
    private boolean hidden = true;
    private String key = "default_new_key";
    /**
     * Gravity flags as in android.view.Gravity; defaults to the bottom-right corner.
     */
    private int gravity = Gravity.RIGHT | Gravity.BOTTOM;

    public NewController(Context context) {
        loadPreferences(context);
        key = "default_new_key";
    }

    public NewController(Context context, AttributeSet attrs) {
        loadPreferences(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OMSMMCNewWidget);
        String newKey = a.getString(R.styleable.OMSMMCNewWidget_key);
        Drawable newDrawable = a.getDrawable(R.styleable.OMSMMCNewWidget_src);
        int newGravity = a.getInt(R.styleable.OMSMMCNewWidget_gravity, gravity);
        if ((newKey != null) && (newKey.length() > 0) && (newKey.trim().length() > 0)) {
            key = newKey;
            // The preference must be read again because loadPreferences ran with the default key
            // before this key was known.
            hidden = preferences.getBoolean(key, false);
        }
        drawable = newDrawable;
        gravity = newGravity;
        a.recycle();
    }

    private void loadPreferences(Context context) {
        preferences = context.getSharedPreferences("new_controller", Context.MODE_PRIVATE);
        hidden = preferences.getBoolean(key, false);
        resources = context.getResources();
    }

    public static void markKeyDismissed(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("new_controller", Context.MODE_PRIVATE);
        shared.edit().putBoolean(key, true).apply();
    }

    public final void setDrawableResource(int resource) {
        // -1 clears the drawable, which stops drawWithGravity from painting anything.
        if (resource == -1) {
            drawable = null;
            return;
        }
        drawable = resources.getDrawable(resource);
    }

    public final void drawWithGravity(Canvas canvas, View view) {
        if (hidden || drawable == null) {
            return;
        }
        int drawHeight = drawable.getIntrinsicHeight();
        int drawWidth = drawable.getIntrinsicWidth();
        boolean isLeft = (gravity & Gravity.LEFT) == Gravity.LEFT;
        boolean isTop = (gravity & Gravity.TOP) == Gravity.TOP;
        boolean isCentry = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL;
        boolean isHCentry = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        // Without centering, the drawable takes its intrinsic size in a corner. For a 100x40 view
        // and a 20x20 drawable with the default gravity, the bounds are 80,20 to 100,40. Vertical
        // centering of a 15 px tall drawable in that view gives top 13 and bottom 28.
        int left = isLeft ? 0 : view.getWidth() - drawWidth;
        int right = isLeft ? drawWidth : view.getWidth();
        int top = isTop ? 0 : view.getHeight() - drawHeight;
        int bottom = isTop ? drawHeight : view.getHeight();
        if (isCentry) {
            top = view.getHeight() / 2 - drawHeight / 2;
            bottom = top + drawHeight;
        } else if (isHCentry) {
            left = view.getWidth() / 2 - drawWidth / 2;
            right = left + drawWidth;
        }
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
