package com.velviria.mmconline.view;

import android.view.View;

/** Clicks on the rows of a NestFullListView. */
public interface NestItemListener {
    void onItemClick(NestFullListView parent, View view, int position);

    /**
     * Return true to consume the long click.
     */
    boolean onItemLongClick(NestFullListView parent, View view, int position);
}
