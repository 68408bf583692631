/*
 * A TextView that loads a font from the asset path in its MMCFont XML attribute and applies it.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.TextView;

import oms.mmc.R;

/**
 * <p/>
 * 用于设置字体的TextView
 * <p/>
 */
@RemoteViews.RemoteView
public class FontTextView extends TextView {
	/**
	 * Shared by all instances: the first non-blank path loads it, and every later view reuses it
	 * whatever path it names, including views with no path at all.
	 */
	private static Typeface customTypeface = null;

	public FontTextView(Context context) {
		this(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.OMSMMCFontText);
		String fontPath = a.getString(R.styleable.OMSMMCFontText_MMCFont);

		// Load font
		if (fontPath != null && fontPath.length() > 0
				&& fontPath.trim().length() > 0 && customTypeface == null) {
			customTypeface = Typeface.createFromAsset(context.getAssets(),
					fontPath);
		}
		if (customTypeface != null) {
			setTypeface(customTypeface);
		}

		a.recycle();
	}

}
