/*
 * Inflates one list row without attaching it and stores itself as the row's tag so adapters can
 * reuse it. Child views are cached by id in a SparseArray, so a found view is looked up with
 * findViewById only once.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 *
 * 1.ViewHolder将View Object保存到一个集合中
 * 2.key为控件id
 * 3.value为View Object
 *
 */
public class ViewHolder {

    public View itemView;
    public int position;
    public SparseArray<View> views;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result. An id that is not found caches null, so it is searched again
     * on the next call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    /**
     * Returns this so several text updates can be chained.
     */
    public ViewHolder setText2(int resId, String text) {
        TextView textView = findView(resId);
        textView.setText(text);
        return this;
    }

}
