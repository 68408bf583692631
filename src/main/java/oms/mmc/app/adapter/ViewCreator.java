package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes and fills the row views of a CreatorAdapter.
 */
public abstract class ViewCreator {

    /**
     * Called only when no recycled row exists; must return a new, unbound view.
     */
    public abstract View createView(LayoutInflater inflater);

    /** Fills a row; the base keeps the item as the view's tag. */
    public void bindView(View view, int position, Object item) {
        view.setTag(item);
    }
}
