package oms.mmc.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Luck text of a master with its heading in bold; a missing text gives the heading only.
 */
public class LuckTextFormatter {
    private final Context context;

    public LuckTextFormatter(Context context) {
        this.context = context;
    }

    public CharSequence format(String luck) {
        String heading = context.getString(R.string.sx_kaiyun_heading);
        SpannableStringBuilder text = new SpannableStringBuilder(heading);
        // Exclusive at both ends, so text appended after the heading is not bold.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, heading.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null luck text gives the bold heading alone.
        if (luck != null) {
            text.append(luck);
        }
        return text;
    }
}
