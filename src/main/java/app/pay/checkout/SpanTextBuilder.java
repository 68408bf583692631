package app.pay.checkout;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled price and coupon texts: each appended piece can carry one or more spans that cover
 * just that piece.
 */
public class SpanTextBuilder extends SpannableStringBuilder {

    public SpanTextBuilder() {
        super();
    }

    public SpanTextBuilder(String text) {
        // A null start text gives an empty builder instead of failing in the super constructor.
        super(text == null ? "" : text);
    }

    public SpanTextBuilder appendSpan(CharSequence text, Object span) {
        return appendWithSpans(text, span);
    }

    public SpanTextBuilder appendWithSpans(CharSequence text, Object... spans) {
        // Spans cover only the piece just appended. For example, "¥" then "9.9" puts the second
        // piece's spans on 1..4. EXCLUSIVE_EXCLUSIVE keeps later appends out of them.
        int start = length();
        append(text);
        int end = length();
        for (Object span : spans) {
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
