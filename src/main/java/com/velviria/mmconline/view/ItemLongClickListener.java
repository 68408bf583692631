package com.velviria.mmconline.view;

import android.view.View;

/** Hands a row long click of a NestFullListView to its listener with the row's position. */
class ItemLongClickListener implements View.OnLongClickListener {
    private final NestFullListView parent;
    private final int position;

    ItemLongClickListener(NestFullListView parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener this returns false, leaving the long click unconsumed.
        return parent.listener != null && parent.listener.onItemLongClick(parent, v, position);
    }
}
