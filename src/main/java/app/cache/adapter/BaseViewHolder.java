/*
 * View holder that caches child views by id, so repeated lookups during binding skip findViewById,
 * and offers chained setters such as setText3.
 */
package app.cache.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View itemView;

    // child views cached by id
    public SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.getContext();
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public BaseViewHolder setText3(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * A lookup that finds nothing stores null, and null counts as a miss, so that id is searched
     * again on every call; the cast to T is unchecked.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
