package oms.mmc.fu.core.view;

import android.view.View;

/**
 * Supplies the views of a LingFuLayout: header, front strip, one page per item, footer, the extra
 * overlay (a ViewGroup) and the extra last page.
 */
public abstract class LingFuAdapter<T> {

    /**
     * Counts item pages only. OpenBoxEndListener treats 0 as an empty box waiting for a request.
     */
    public abstract int getCount();

    public abstract View createHeaderView();

    public abstract View createFrontView();

    public abstract View createItemView();

    public abstract View createFooterView();

    public abstract View createExtraView();

    public abstract View createExtraPageView();

    /** mode 0: plain bind, 1: a newly added page; current: the page is the selected one. */
    public abstract void bindItemView(int index, View itemView, View frontView, int mode, boolean current);
}
