/*
 * Turns the first case-sensitive occurrence of a keyword inside a text into a colored, clickable
 * span through HighlightSpan and shows the result in a TextView. If the keyword is absent, the
 * view is left unchanged.
 */
package app.cache.util;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.device.ThrottledClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * <pre>
 *     Description: 关键字高亮
 * </pre>
 */

public final class TextHighlighter {
    public static final TextHighlighter INSTANCE = new TextHighlighter();

    public final void highlightText(TextView tv,
                                    String allTextStr,
                                    String colorTextStr,
                                    int colorRes,
                                    Float textSize,
                                    ThrottledClickListener listener) {

        if (tv == null) {
            Intrinsics.throwJavaNpe("tv");
            throw null;
        } else if (allTextStr == null) {
            Intrinsics.throwJavaNpe("allTextStr");
            throw null;
        } else if (colorTextStr == null) {
            Intrinsics.throwJavaNpe("colorTextStr");
            throw null;
        }

        if (!StringsKt.contains(allTextStr, colorTextStr, false)) {
            return;
        }

        // Only the first match is spanned: for "abcab" and "ab" the span covers indexes 0 to 2,
        // and the second "ab" stays plain.
        int colorInt = StringsKt.indexOf(allTextStr, colorTextStr, 0, false);
        int endInt = colorInt + colorTextStr.length();
        SpannableString spanStr = new SpannableString(allTextStr);

        HighlightSpan span = new HighlightSpan(colorRes, textSize, listener);
        spanStr.setSpan(span, colorInt, endInt, 33);
        // Highlight color 0 removes the colored background shown while the span is pressed, and
        // LinkMovementMethod is what lets the TextView pass taps to the span.
        tv.setHighlightColor(0);
        tv.setText(spanStr);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
