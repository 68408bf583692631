/*
 * Makes a span of privacy-agreement text clickable. A click tracks the view, notifies
 * SdkConfig.clickListener and statListener when they are set, then opens
 * CTCCPrivacyProtocolActivity with this span's url and title. Drawing applies the given colour,
 * with an underline only when config turns it on.
 */
package app.auth.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

import app.helper.RequestSigner;
import app.auth.SdkConfig;
import analytics.auto.track.agent.ClickTracker;

public final class PrivacyClickSpan extends ClickableSpan {

    /** click */
    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        try {
            if (SdkConfig.clickListener != null) {
                // title + "" passes the text "null" instead of null when title is missing.
                SdkConfig.clickListener.onPrivacyClick(0, title + "", label);
            }
            if (SdkConfig.statListener != null) {
                // The stat text joins title and label with a bar, for example title "Terms" and
                // label "agree" give "Terms|agree".
                SdkConfig.statListener.onStat(1, 0, title + "|" + label);
            }
            Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // A new task is needed because context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a failed activity start, is only logged, and the click then
            // has no further effect.
            RequestSigner.logError(e, RequestSigner.messageBuilder(e, "clickableSpan1--Exception_e="), "ExceptionFenroNiaTask");
        }
    }

    /** style */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        try {
            // A null config means no underline.
            if (config != null && config.underlineEnabled) {
                textPaint.setUnderlineText(true);
            } else {
                textPaint.setUnderlineText(false);
            }
            textPaint.setColor(color);
            // Drops any shadow layer already set on the paint.
            textPaint.clearShadowLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String label;
    public final int color;
    public final String title;
    public final String url;
    public final Context context;
    public final PrivacyConfig config;

    public PrivacyClickSpan(String title, String label, Context context, String url, PrivacyConfig config, int color) {
        this.title = title;
        this.label = label;
        this.context = context;
        this.url = url;
        this.config = config;
        this.color = color;
    }
}
