package com.velviria.mmconline.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** One row of a NestFullListView: its view and the child views looked up so far. */
public class NestItemHolder {
    private final Context context;
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public NestItemHolder(Context context, View convertView) {
        this.context = context;
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Each id is looked up once, and later calls reuse the cached view.
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id stores null, which SparseArray.get cannot tell from absent, so it is
            // looked up again next time.
            views.put(id, view);
        }
        return (T) view;
    }

    /**
     * Returns this so calls can be chained.
     */
    public NestItemHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
