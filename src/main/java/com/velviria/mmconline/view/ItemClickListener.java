package com.velviria.mmconline.view;

import android.view.View;

/** Hands a row click of a NestFullListView to its listener with the row's position. */
class ItemClickListener implements View.OnClickListener {
    private final NestFullListView parent;
    private final int position;

    ItemClickListener(NestFullListView parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the rows were built still applies.
        // With none set, the click is ignored.
        if (parent.listener != null) {
            parent.listener.onItemClick(parent, v, position);
        }
    }
}
