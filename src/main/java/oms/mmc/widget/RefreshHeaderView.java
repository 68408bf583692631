package oms.mmc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header (mode 1) or footer (mode 2) of a pull-to-refresh view: a label that follows the pull
 * state and a spinner shown while refreshing.
 */
class RefreshHeaderView extends LinearLayout {
    private final TextView label;
    private final ProgressBar progress;
    private final String releaseLabel;
    private final String pullLabel;
    private final String refreshingLabel;

    RefreshHeaderView(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        setOrientation(HORIZONTAL);
        // Any mode other than 2 acts as a header, with content kept at the bottom. The footer
        // keeps it at the top, so the label stays by the list edge while pulled open.
        setGravity(mode == 2 ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // 12 dp converted to pixels; a density of 2.0 gives 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setPadding(pad, 0, 0, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The view starts in the pull state with the spinner hidden.
        reset();
    }

    void setTextColor(int color) {
        label.setTextColor(color);
    }

    void reset() {
        label.setText(pullLabel);
        progress.setVisibility(GONE);
    }

    void releaseToRefresh() {
        // Only the label changes here. After refreshing, only reset() hides the spinner.
        label.setText(releaseLabel);
    }

    void pullToRefresh() {
        // The spinner is left as it is.
        label.setText(pullLabel);
    }

    void refreshing() {
        label.setText(refreshingLabel);
        progress.setVisibility(VISIBLE);
    }

    CharSequence getLabel() {
        return label.getText();
    }
}
