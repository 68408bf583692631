package oms.mmc.widget;

import android.view.View;

/** A refreshable view that shows its own empty view. */
public interface EmptyViewHolder {
    /**
     * Sets the view shown when there is no content.
     */
    void setCustomEmptyView(View view);
}
