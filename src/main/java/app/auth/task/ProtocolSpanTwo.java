/*
 * Makes the second protocol link in a text clickable. A tap reports index 2 to any registered
 * listeners, then opens the protocol page with the link's url and a title. Drawing applies the
 * configured underline and the given link colour.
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

public final class ProtocolSpanTwo extends ClickableSpan {
    public final String text;
    public final String tag;
    public final ProtocolConfig config;
    public final Context context;
    public final String url;
    public final int linkColor;

    public ProtocolSpanTwo(String text, String tag, ProtocolConfig config, Context context, String url, int linkColor) {
        this.text = text;
        this.tag = tag;
        this.config = config;
        this.context = context;
        this.url = url;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.record(view);
        try {
            if (SdkConfig.eventListener != null) {
                // Index 2 identifies this span to both listeners.
                SdkConfig.eventListener.onEvent(2, text + "", tag);
            }
            if (SdkConfig.statListener != null) {
                SdkConfig.statListener.onStat(1, 2, text + "|" + tag);
            }
            // The title is the second protocol name when at least two exist. A null or one-element
            // array falls back to the link text.
            String title = (config.protocolNames != null && config.protocolNames.length > 1) ? config.protocolNames[1] : text;
            Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // NEW_TASK allows starting from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Logs the exception. A null config also ends up here, so nothing opens.
            RequestSigner.logException(e, RequestSigner.describeException(e, "clickableSpan3--Exception_e=")
                    , "ExceptionFenroNiaTask");
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        try {
            // Without a config the link is drawn plain.
            if (config != null && config.underline) {
                paint.setUnderlineText(true);
            } else {
                paint.setUnderlineText(false);
            }
            paint.setColor(linkColor);
            paint.clearShadowLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
