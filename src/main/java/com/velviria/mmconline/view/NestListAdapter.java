package com.velviria.mmconline.view;

import java.util.List;

/** Rows of a NestFullListView: the data, the row layout and how one row is filled. */
public abstract class NestListAdapter<T> {
    private final int itemLayoutId;
    /**
     * The list is stored, not copied, so the caller's later changes reach the adapter.
     */
    private final List<T> datas;

    public NestListAdapter(int itemLayoutId, List<T> datas) {
        this.itemLayoutId = itemLayoutId;
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    /**
     * position has to lie within getDatas().
     */
    public void onBind(int position, NestItemHolder holder) {
        onBind(position, datas.get(position), holder);
    }

    public abstract void onBind(int position, T item, NestItemHolder holder);
}
